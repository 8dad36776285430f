/*
 * Slides the target bubble but, on finishing, cancels animations of and removes the separately
 * passed item, so the sliding bubble and the removed one can differ. A pending relayout triggers a
 * restack only when that item is first in the given list; indexOf gives -1 for an absent item.
 */
package com.oblevan.editor.animation;

import java.util.ArrayList;

class DismissAnimation extends WindowSlideAnimation {

    final DragTouchHandler owner;
    final BubbleItem item;
    final ArrayList items;

    DismissAnimation(DragTouchHandler owner, BubbleItem target, BubbleItem item,
                     ArrayList items) {
        super(owner.host.manager, target);
        this.owner = owner;
        this.item = item;
        this.items = items;
    }

    @Override
    public void onFinish() {
        owner.host.manager.cancelBubbleAnimations(item);
        owner.host.manager.container.removeView(item.view.getView());
        if (items.indexOf(item) == 0) {
            if (owner.host.manager.needsRelayout) {
                owner.host.manager.restack();
            }
        }
    }
}
