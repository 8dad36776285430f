/*
 * Snaps a released bubble to rightX during a drag release. On finish it restacks bubbles when the
 * manager needs relayout, and it cancels the host's base animation if one exists.
 */
package com.oblevan.editor.animation;

class RightSnapAnimator extends BubbleAnimation {
    final DragTouchHandler handler;

    RightSnapAnimator(DragTouchHandler dragTouchHandler, int start, int end, int axis, BubbleItem bubbleItem) {
        super(dragTouchHandler.host.manager, start, end, axis, bubbleItem);
        this.handler = dragTouchHandler;
    }

    @Override
    void onFinish() {
        if (this.handler.host.manager.needsRelayout) {
            this.handler.host.manager.restack();
        }
        if (this.handler.host.baseAnimation != null) {
            this.handler.host.baseAnimation.cancel();
        }
    }
}
