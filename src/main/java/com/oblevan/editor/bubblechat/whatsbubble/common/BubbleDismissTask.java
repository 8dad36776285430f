/*
 * Background task whose doWork adds an unread message to the item's bubble view through the window
 * helper; the item's style must already be set.
 */
package com.oblevan.editor.bubblechat.whatsbubble.common;

class BubbleDismissTask extends BackgroundTask {
    final BubbleChatManager host;
    final BubbleItem bubble;

    BubbleDismissTask(BubbleChatManager bubbleService, BubbleItem bubbleBuilder) {
        this.host = bubbleService;
        this.bubble = bubbleBuilder;
    }

    @Override
    public void doWork() {
        this.host.windowHelper.addUnreadMessage(this.bubble.style);
    }
}
