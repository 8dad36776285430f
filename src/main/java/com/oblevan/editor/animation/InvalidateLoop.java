/*
 * While the manager is showing, invalidates the container and posts a HideChildrenTask, continuing
 * the chain that LayoutLoop starts.
 */
package com.oblevan.editor.animation;

class InvalidateLoop implements Runnable {
    final LayoutLoop loop;

    InvalidateLoop(LayoutLoop layoutLoop) {
        this.loop = layoutLoop;
    }

    @Override
    public void run() {
        if (this.loop.manager.isShowing) {
            this.loop.manager.container.invalidate();
            this.loop.manager.container.post(new HideChildrenTask(this));
        }
    }
}
