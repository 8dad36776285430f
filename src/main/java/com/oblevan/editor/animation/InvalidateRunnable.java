/*
 * Third step of the preview chain: unless the manager is showing, it invalidates the preview and,
 * once the shared counter equals the number of group windows, posts HideLayoutRunnable.
 */
package com.oblevan.editor.animation;

class InvalidateRunnable implements Runnable {
    final LayoutRequestRunnable owner;

    InvalidateRunnable(LayoutRequestRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (!owner.owner.host.isShowing) {
            owner.owner.item.view.getPreview().invalidate();
            if (owner.owner.counter[0] == BubblesManager.groupWindows.size()) {
                owner.owner.host.container.post(new HideLayoutRunnable(this));
            }
        }
    }
}
