/*
 * When the slide ends, cancels the host bubble's animations and drops its view from the shared
 * container. It restacks only if the host's index is no longer a key in the static bubbleGroups
 * map and a relayout is pending.
 */
package com.oblevan.editor.animation;

class ConditionalRemoveAnimation extends WindowSlideAnimation {

    final DragTouchHandler owner;

    ConditionalRemoveAnimation(DragTouchHandler owner, BubbleItem item) {
        super(owner.host.manager, item);
        this.owner = owner;
    }

    @Override
    public void onFinish() {
        owner.host.manager.cancelBubbleAnimations(owner.host);
        owner.host.manager.container.removeView(owner.host.view.getView());
        if (!BubblesManager.bubbleGroups.containsKey(owner.host.index)) {
            if (owner.host.manager.needsRelayout) {
                owner.host.manager.restack();
            }
        }
    }
}
