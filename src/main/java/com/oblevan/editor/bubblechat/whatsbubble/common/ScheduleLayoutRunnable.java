package com.oblevan.editor.bubblechat.whatsbubble.common;

import android.view.WindowManager;

/**
 * Places the side (lateral) chat window once it is laid out: centred on the bubble's y, kept on the screen.
 */
class ScheduleLayoutRunnable implements Runnable {
    final BubbleChatManager host;
    final WindowManager.LayoutParams params;
    final boolean load;
    final int y;

    ScheduleLayoutRunnable(BubbleChatManager bubbleService, WindowManager.LayoutParams windowParams, boolean load, int y) {
        this.host = bubbleService;
        this.params = windowParams;
        this.load = load;
        this.y = y;
    }

    @Override
    public void run() {
        if (host.chatWindow == null) {
            return;
        }
        int height = host.chatWindow.getHeight();
        if (height == 0) {
            height = host.chatWindow.getMeasuredHeight();
        }
        int top = this.y - height / 2;
        top = Math.min(top, BubbleChatManager.screenHeight - height);
        top = Math.max(top, BubbleChatManager.statusBarHeight);
        this.params.y = top;
        BubbleChatManager.windowHelper.updateLayout(host.chatWindow, this.params);
    }
}
