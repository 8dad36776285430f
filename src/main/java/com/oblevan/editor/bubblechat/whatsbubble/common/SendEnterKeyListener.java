/*
 * Key listener on the input field that sends the typed message through the manager's sendMessage
 * when Enter is pressed down, using the same scroll view, container, reply action and item as the
 * send button.
 */
package com.oblevan.editor.bubblechat.whatsbubble.common;

import android.app.PendingIntent;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.vanniktech.emoji.EmojiEditText;

class SendEnterKeyListener implements View.OnKeyListener {
    final BubbleChatManager host;
    final ScrollView scroll;
    final LinearLayout container;
    final EmojiEditText input;
    final androidx.core.app.NotificationCompat.Action reply;
    final BubbleItem bubble;

    SendEnterKeyListener(BubbleChatManager bubbleService, ScrollView scrollView, LinearLayout linearLayout, EmojiEditText editText, androidx.core.app.NotificationCompat.Action replyAction, BubbleItem bubbleBuilder) {
        this.host = bubbleService;
        this.scroll = scrollView;
        this.container = linearLayout;
        this.input = editText;
        this.reply = replyAction;
        this.bubble = bubbleBuilder;
    }

    @Override
    public boolean onKey(View view, int i, KeyEvent keyEvent) {
        // Sends the message on Enter key down
        if (keyEvent.getAction() != KeyEvent.ACTION_DOWN || i != KeyEvent.KEYCODE_ENTER) {
            // Any other key or action, including Enter's key-up, returns false so the field
            // handles the event normally.
            Log.e("onlcik", "comehere");
            return false;
        }
        try {
            this.host.sendMessage(this.scroll, this.container, this.input, this.reply, this.bubble);
            Log.e("onclick1", "try catch clause");
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }
        // Returns true even when sending threw, so the Enter press is consumed and not passed on
        // to the field.
        return true;
    }
}
