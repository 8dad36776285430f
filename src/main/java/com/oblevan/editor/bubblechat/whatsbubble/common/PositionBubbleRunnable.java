/*
 * Runnable that asks the manager to schedule a layout for the given window parameters at the
 * anchor's y, with false as the flag; y is read when it runs, not when it is built.
 */
package com.oblevan.editor.bubblechat.whatsbubble.common;

import android.view.WindowManager;

import com.oblevan.editor.animation.AnchorPoint;

class PositionBubbleRunnable implements Runnable {
    final BubbleChatManager host;
    final WindowManager.LayoutParams params;
    final AnchorPoint bubble;

    PositionBubbleRunnable(BubbleChatManager bubbleService, WindowManager.LayoutParams windowParams, AnchorPoint anchor) {
        this.host = bubbleService;
        this.params = windowParams;
        this.bubble = anchor;
    }

    @Override
    public void run() {
        host.scheduleLayout(this.params, this.bubble.y, false);
    }
}
