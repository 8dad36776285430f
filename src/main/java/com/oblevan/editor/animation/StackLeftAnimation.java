/*
 * A bubble animation that, on finishing, has its manager restack the bubbles, but only if the
 * manager's needsRelayout flag is set.
 */
package com.oblevan.editor.animation;

class StackLeftAnimation extends BubbleAnimation {
    final BubblesManager manager;

    StackLeftAnimation(BubblesManager bubblesManager, int start, int end, int axis, BubbleItem bubbleItem) {
        super(bubblesManager, start, end, axis, bubbleItem);
        this.manager = bubblesManager;
    }

    @Override
    void onFinish() {
        // If the flag is unset, finishing does nothing.
        if (this.manager.needsRelayout) {
            this.manager.restack();
        }
    }
}
