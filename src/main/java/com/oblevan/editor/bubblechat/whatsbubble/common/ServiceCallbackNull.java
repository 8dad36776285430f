package com.oblevan.editor.bubblechat.whatsbubble.common;

class ServiceCallbackNull implements BackPressListener {
    final BubbleChatManager host;

    ServiceCallbackNull(BubbleChatManager bubbleService) {
        this.host = bubbleService;
    }

    @Override
    public void onBackPressed() {
        if (host.isHidden) {
            host.updateWindowLayout();
        } else {
            host.hideBubble(null);
        }
    }
}
