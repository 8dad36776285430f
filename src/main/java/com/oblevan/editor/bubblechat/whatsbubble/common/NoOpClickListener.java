package com.oblevan.editor.bubblechat.whatsbubble.common;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
    final BubbleChatManager host;

    NoOpClickListener(BubbleChatManager bubbleService) {
        this.host = bubbleService;
    }

    @Override
    public void onClick(View view) {
        host.onInputFocused();
    }
}
