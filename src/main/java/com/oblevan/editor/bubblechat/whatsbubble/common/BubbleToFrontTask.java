/*
 * Background task that brings one bubble's view to the front through the host's window helper.
 */
package com.oblevan.editor.bubblechat.whatsbubble.common;

class BubbleToFrontTask extends BackgroundTask {
    final BubbleChatManager host;
    final BubbleItem bubble;

    BubbleToFrontTask(BubbleChatManager bubbleService, BubbleItem bubbleBuilder) {
        this.host = bubbleService;
        this.bubble = bubbleBuilder;
    }

    @Override
    public void doWork() {
        // Skipped when this bubble is already the host's current chat.
        if (!this.bubble.equals(host.currentChat)) {
            host.windowHelper.moveToFront(this.bubble.style);
        }
    }
}
