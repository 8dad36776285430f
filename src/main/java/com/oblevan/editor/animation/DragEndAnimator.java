package com.oblevan.editor.animation;

class DragEndAnimator extends BubbleAnimation {
    final BubblesManager manager;

    DragEndAnimator(BubblesManager bubblesManager, int start, int end, int axis, BubbleItem bubbleItem) {
        super(bubblesManager, start, end, axis, bubbleItem);
        this.manager = bubblesManager;
    }

    @Override
    void onFinish() {
        if (this.manager.needsRelayout) {
            this.manager.restack();
        }
    }
}
