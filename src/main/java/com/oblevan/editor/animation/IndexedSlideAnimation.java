/*
 * Vertical collapse animation that remembers the bubble's list position. On finishing, only the
 * instance for position 0 checks needsRelayout and restacks, so a collapse restacks once rather
 * than once per bubble.
 */
package com.oblevan.editor.animation;

class IndexedSlideAnimation extends BubbleAnimation {

    final int index;
    final HorizontalDragTouch owner;

    IndexedSlideAnimation(HorizontalDragTouch owner, int margin, int end, int type, BubbleItem item, int nodeToCalculate) {
        super(owner.owner.manager, margin, end, type, item);
        this.owner = owner;
        this.index = nodeToCalculate;
    }

    @Override
    void onFinish() {
        if (index == 0) {
            if (owner.owner.manager.needsRelayout) {
                owner.owner.manager.restack();
            }
        }
    }
}
