/*
 * Back-press handler for the lateral chat: it relayouts while the input is focused and otherwise
 * hides the bubble.
 */
package com.oblevan.editor.bubblechat.whatsbubble.common;

class LateralChatBackListener implements BackPressListener {
    final BubbleChatManager host;

    LateralChatBackListener(BubbleChatManager bubbleService) {
        this.host = bubbleService;
    }

    @Override
    public void onBackPressed() {
        if (host.inputFocused) {
            host.updateWindowLayout();
        } else {
            // Passes null because, unlike the full chat listeners, no window collapse happens
            // here.
            host.hideBubble(null);
        }
    }
}
