/*
 * Click listener that forwards every click on the view it is attached to the host's onInputFocused
 * handler.
 */
package com.oblevan.editor.bubblechat.whatsbubble.common;

import android.view.View;

class InputClickListener implements View.OnClickListener {
    final BubbleChatManager host;

    InputClickListener(BubbleChatManager bubbleService) {
        this.host = bubbleService;
    }

    @Override
    public void onClick(View view) {
        host.onInputFocused();
    }
}
