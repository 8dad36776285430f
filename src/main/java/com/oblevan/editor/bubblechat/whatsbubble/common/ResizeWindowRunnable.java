/*
 * Fits the chat window's params to its height only when host.onRightSide is null. It adds the
 * layout-in-screen flag, takes off the status bar at the top, applies the params, then posts a
 * scroll to the newest message.
 */
package com.oblevan.editor.bubblechat.whatsbubble.common;

import android.view.WindowManager;

class ResizeWindowRunnable implements Runnable {
    final BubbleChatManager host;
    final WindowManager.LayoutParams params;

    ResizeWindowRunnable(BubbleChatManager bubbleService, WindowManager.LayoutParams windowParams) {
        this.host = bubbleService;
        this.params = windowParams;
    }

    @Override
    public void run() {
        if (host.onRightSide == null) {
            this.params.flags += WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;

            // In portrait, with a 1000 px window, bubbleSizePx 150 (×0.66 = 99) and dpToPx(6) at
            // 18, the height is 1000 − 99 + 18 = 919.
            if (host.screenHeight > host.screenWidth) {
                this.params.height = (host.chatWindow.getHeight() - ((int) (((float) host.bubbleSizePx) * 0.66f))) + host.dpToPx(6);
            } else {
                this.params.height = host.chatWindow.getHeight() + host.dpToPx(6);
            }
            if (host.windowHelper.isAtTop()) {
                this.params.height -= host.statusBarHeight;
            }
            host.windowHelper.updateLayout(host.chatWindow, this.params);
            host.chatWindow.post(new ScrollToLatestAfterLayoutRunnable(this));
        }
    }
}
