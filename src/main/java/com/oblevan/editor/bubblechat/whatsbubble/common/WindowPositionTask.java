package com.oblevan.editor.bubblechat.whatsbubble.common;

import android.view.WindowManager;

/**
 * Moves the full chat window up under the bubble row when its input gets focus (the keyboard comes up),
 * then lets ResizeWindowRunnable fit its height.
 */
class WindowPositionTask implements Runnable {
    final BubbleChatManager host;
    final WindowManager.LayoutParams params;

    WindowPositionTask(BubbleChatManager bubbleService, WindowManager.LayoutParams windowParams) {
        this.host = bubbleService;
        this.params = windowParams;
    }

    @Override
    public void run() {
        if (this.params == null || host.chatWindow == null) {
            return;
        }
        this.params.flags &= ~WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        this.params.height = WindowManager.LayoutParams.MATCH_PARENT;
        if (BubbleChatManager.screenHeight > BubbleChatManager.screenWidth) {
            this.params.y = BubbleChatManager.statusBarHeight + (int) (BubbleChatManager.bubbleSizePx * 0.66f);
            this.params.width = BubbleChatManager.screenWidth + BubbleChatManager.dpToPx(10);
        } else {
            this.params.y = BubbleChatManager.statusBarHeight - BubbleChatManager.dpToPx(4);
            this.params.width = BubbleChatManager.screenWidth - BubbleChatManager.bubbleSizePx - BubbleChatManager.dpToPx(12);
        }
        BubbleChatManager.windowHelper.updateLayout(host.chatWindow, this.params);
        host.chatWindow.postDelayed(new ResizeWindowRunnable(host, this.params), 600);
    }
}
