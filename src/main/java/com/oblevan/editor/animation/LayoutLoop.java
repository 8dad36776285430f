/*
 * Requests a container layout, then posts an InvalidateLoop so that the redraw step runs on a
 * later pass of the container's message queue.
 */
package com.oblevan.editor.animation;

class LayoutLoop implements Runnable {
    final BubblesManager manager;

    LayoutLoop(BubblesManager bubblesManager) {
        this.manager = bubblesManager;
    }

    @Override
    public void run() {
        this.manager.container.requestLayout();
        this.manager.container.post(new InvalidateLoop(this));
    }
}
