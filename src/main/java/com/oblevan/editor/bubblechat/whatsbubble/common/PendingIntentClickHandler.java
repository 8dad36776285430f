/*
 * Click listener that passes its stored PendingIntent to the manager's openIntent; the clicked
 * view is ignored, so one instance can serve several views.
 */
package com.oblevan.editor.bubblechat.whatsbubble.common;

import android.app.PendingIntent;
import android.view.View;

class PendingIntentClickHandler implements View.OnClickListener {
    final BubbleChatManager host;
    final PendingIntent intent;

    PendingIntentClickHandler(BubbleChatManager bubbleService, PendingIntent pendingIntent) {
        this.host = bubbleService;
        this.intent = pendingIntent;
    }

    @Override
    public void onClick(View view) {
        host.openIntent(this.intent);
    }
}
