/*
 * Scrolls the ScrollView given at construction down to its end when run; unlike a lookup at run
 * time, the target cannot change afterwards.
 */
package com.oblevan.editor.bubblechat.whatsbubble.common;

import android.widget.ScrollView;

class ScrollViewEndRunnable implements Runnable {
    final BubbleChatManager host;
    final ScrollView scroll;

    ScrollViewEndRunnable(BubbleChatManager bubbleService, ScrollView scrollView) {
        this.host = bubbleService;
        this.scroll = scrollView;
    }

    @Override
    public void run() {
        this.scroll.fullScroll(ScrollView.FOCUS_DOWN);
    }
}
