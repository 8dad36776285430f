/*
 * Second step of the preview chain: unless the manager is showing, it requests a layout of the
 * preview and posts InvalidateRunnable to run after it.
 */
package com.oblevan.editor.animation;

class LayoutRequestRunnable implements Runnable {
    final FadeInRunnable owner;

    LayoutRequestRunnable(FadeInRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (!owner.host.isShowing) {
            owner.item.view.getPreview().requestLayout();
            owner.host.container.post(new InvalidateRunnable(this));
        }
    }
}
