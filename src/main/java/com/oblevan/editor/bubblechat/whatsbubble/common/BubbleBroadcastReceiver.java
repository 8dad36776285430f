/*
 * Forwards every broadcast it receives to the manager's onConfigurationChanged, ignoring the
 * intent; which broadcasts arrive depends on where it is registered.
 */
package com.oblevan.editor.bubblechat.whatsbubble.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class BubbleBroadcastReceiver extends BroadcastReceiver {
    final BubbleChatManager host;

    BubbleBroadcastReceiver(BubbleChatManager bubbleService) {
        this.host = bubbleService;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        host.onConfigurationChanged();

    }
}
