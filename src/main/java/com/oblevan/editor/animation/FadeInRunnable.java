/*
 * First step of a chain posted on the container: it shows the preview with its body fully
 * transparent, then posts LayoutRequestRunnable, which posts InvalidateRunnable. Each step stops
 * once the manager is showing, and the one-element counter array is shared by reference along the
 * chain.
 */
package com.oblevan.editor.animation;

import android.view.View;

class FadeInRunnable implements Runnable {
    final BubblesManager host;
    final BubbleItem item;
    final int[] counter;

    FadeInRunnable(BubblesManager host, BubbleItem item, int[] counter) {
        this.host = host;
        this.item = item;
        this.counter = counter;
    }

    @Override
    public void run() {
        if (!host.isShowing) {
            item.view.getPreview().setVisibility(View.VISIBLE);
            item.view.getBody().setAlpha(0);
            host.container.post(new LayoutRequestRunnable(this));
        }
    }
}
