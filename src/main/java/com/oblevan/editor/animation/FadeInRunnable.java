package com.oblevan.editor.animation;

import android.view.View;

class FadeInRunnable implements Runnable {
    final BubblesManager host;
    final BubbleItem item;
    final int[] margins;

    FadeInRunnable(BubblesManager host, BubbleItem item, int[] margins) {
        this.host = host;
        this.item = item;
        this.margins = margins;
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
