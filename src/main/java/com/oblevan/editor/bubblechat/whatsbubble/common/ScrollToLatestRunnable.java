/*
 * Finds the messages ScrollView in host.chatWindow at run time and scrolls it to the bottom, so it
 * acts on whichever window is open then.
 */
package com.oblevan.editor.bubblechat.whatsbubble.common;

import android.widget.ScrollView;

import com.oblevan.editor.R;

class ScrollToLatestRunnable implements Runnable {
    final BubbleChatManager host;

    ScrollToLatestRunnable(BubbleChatManager bubbleService) {
        this.host = bubbleService;
    }

    @Override
    public void run() {
        ((ScrollView) host.chatWindow.findViewById(R.id.messagesScrollView)).fullScroll(ScrollView.FOCUS_DOWN);
    }
}
