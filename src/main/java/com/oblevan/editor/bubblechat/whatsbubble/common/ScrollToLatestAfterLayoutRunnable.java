/*
 * Scrolls the chat window's message ScrollView to the bottom; it is posted after a resize, so it
 * runs only once the new layout params are applied.
 */
package com.oblevan.editor.bubblechat.whatsbubble.common;

import android.widget.ScrollView;

import com.oblevan.editor.R;

class ScrollToLatestAfterLayoutRunnable implements Runnable {
    final ResizeWindowRunnable parent;

    ScrollToLatestAfterLayoutRunnable(ResizeWindowRunnable resizeRunnable) {
        this.parent = resizeRunnable;
    }

    @Override
    public void run() {
        ((ScrollView) parent.host.chatWindow.findViewById(R.id.messagesScrollView)).fullScroll(ScrollView.FOCUS_DOWN);
    }
}
