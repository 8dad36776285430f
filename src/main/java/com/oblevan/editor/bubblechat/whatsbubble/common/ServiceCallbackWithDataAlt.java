package com.oblevan.editor.bubblechat.whatsbubble.common;

class ServiceCallbackWithDataAlt implements BackPressListener {
    final BubbleChatManager host;

    ServiceCallbackWithDataAlt(BubbleChatManager bubbleService) {
        this.host = bubbleService;
    }

    @Override
    public void onBackPressed() {
        if (host.isHidden) {
            host.updateWindowLayout();
        } else {
            host.hideBubble(host.windowHelper.collapse());
        }
    }
}
