/*
 * Handles back presses in the full chat view, choosing the action from the host's inputFocused
 * flag.
 */
package com.oblevan.editor.bubblechat.whatsbubble.common;

class FullChatBackListener implements BackPressListener {
    final BubbleChatManager host;

    FullChatBackListener(BubbleChatManager bubbleService) {
        this.host = bubbleService;
    }

    @Override
    public void onBackPressed() {
        if (host.inputFocused) {
            host.updateWindowLayout();
        } else {
            // The window collapses first, and its result is passed to hideBubble.
            host.hideBubble(host.windowHelper.collapse());
        }
    }
}
