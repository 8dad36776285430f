/*
 * Back-press handler with the same logic as the full chat listener, driven by the host's
 * inputFocused flag.
 */
package com.oblevan.editor.bubblechat.whatsbubble.common;

class FullChatInputBackListener implements BackPressListener {
    final BubbleChatManager host;

    FullChatInputBackListener(BubbleChatManager bubbleService) {
        this.host = bubbleService;
    }

    @Override
    public void onBackPressed() {
        if (host.inputFocused) {
            // While the input is focused, back relayouts the window instead of hiding the bubble.
            host.updateWindowLayout();
        } else {
            host.hideBubble(host.windowHelper.collapse());
        }
    }
}
