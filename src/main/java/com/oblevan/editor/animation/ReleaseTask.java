/*
 * Hide animation started when a bubble is dropped on the trash. When it finishes, it resets
 * selection through animateSelection(null, true) on the manager.
 */
package com.oblevan.editor.animation;

class ReleaseTask extends WindowSlideAnimation {
    final DragTouchHandler handler;

    ReleaseTask(DragTouchHandler dragTouchHandler) {
        super(dragTouchHandler.host.manager);
        this.handler = dragTouchHandler;
    }

    @Override
    public void onFinish() {
        this.handler.host.manager.animateSelection(null, true);
    }
}
