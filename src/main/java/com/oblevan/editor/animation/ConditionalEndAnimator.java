/*
 * Restacks the manager's bubbles when the animation finishes, but only if it was built with mode 0
 * and the manager's needsRelayout flag is set.
 */
package com.oblevan.editor.animation;

class ConditionalEndAnimator extends BubbleAnimation {
    final BubblesManager manager;
    final int mode;

    ConditionalEndAnimator(BubblesManager bubblesManager, int start, int end, int axis, BubbleItem bubbleItem, int i) {
        super(bubblesManager, start, end, axis, bubbleItem);
        this.manager = bubblesManager;
        this.mode = i;
    }

    @Override
    void onFinish() {
        if (this.mode == 0 && this.manager.needsRelayout) {
            this.manager.restack();
        }
    }
}
