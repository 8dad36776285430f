/*
 * When the slide ends, cancels the host bubble's animations and removes its view from the
 * container, then restacks whenever a relayout is pending, with no group check.
 */
package com.oblevan.editor.animation;

class RemoveAnimation extends WindowSlideAnimation {

    final DragTouchHandler owner;

    RemoveAnimation(DragTouchHandler owner, BubbleItem target) {
        super(owner.host.manager, target);
        this.owner = owner;
    }

    @Override
    public void onFinish() {
        owner.host.manager.cancelBubbleAnimations(owner.host);
        owner.host.manager.container.removeView(owner.host.view.getView());
        if (owner.host.manager.needsRelayout) {
            owner.host.manager.restack();
        }
    }
}
