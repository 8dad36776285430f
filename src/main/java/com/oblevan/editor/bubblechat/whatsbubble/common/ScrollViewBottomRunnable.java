/*
 * Runnable that scrolls the ScrollView captured at construction fully to the bottom; the target is
 * fixed when the runnable is built.
 */
package com.oblevan.editor.bubblechat.whatsbubble.common;

import android.widget.ScrollView;

class ScrollViewBottomRunnable implements Runnable {
    final BubbleChatManager host;
    final ScrollView scroll;

    ScrollViewBottomRunnable(BubbleChatManager bubbleService, ScrollView scrollView) {
        this.host = bubbleService;
        this.scroll = scrollView;
    }

    @Override
    public void run() {
        this.scroll.fullScroll(ScrollView.FOCUS_DOWN);
    }
}
