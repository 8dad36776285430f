package com.oblevan.editor.bubblechat.whatsbubble.common;

class BubbleRemoveTask extends BackgroundTask {
    final BubbleChatManager host;
    final BubbleItem bubble;

    BubbleRemoveTask(BubbleChatManager bubbleService, BubbleItem bubbleBuilder) {
        this.host = bubbleService;
        this.bubble = bubbleBuilder;
    }

    @Override
    public void doWork() {
        if (!this.bubble.equals(host.currentChat)) {
            host.windowHelper.moveToFront(this.bubble.style);
        }
    }
}
