/*
 * Send-button click listener that hands the scroll view, message container, input field, reply
 * action and item to the manager's sendMessage, which does all of the sending work.
 */
package com.oblevan.editor.bubblechat.whatsbubble.common;

import android.app.PendingIntent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.vanniktech.emoji.EmojiEditText;

class SendButtonClickHandler implements View.OnClickListener {
    final BubbleChatManager host;
    final ScrollView scroll;
    final LinearLayout container;
    final EmojiEditText input;
    final androidx.core.app.NotificationCompat.Action reply;
    final BubbleItem bubble;

    SendButtonClickHandler(BubbleChatManager bubbleService, ScrollView scrollView, LinearLayout linearLayout, EmojiEditText editText, androidx.core.app.NotificationCompat.Action replyAction, BubbleItem bubbleBuilder) {
        this.host = bubbleService;
        this.scroll = scrollView;
        this.container = linearLayout;
        this.input = editText;
        this.reply = replyAction;
        this.bubble = bubbleBuilder;
    }

    @Override
    public void onClick(View view) {
        try {
            this.host.sendMessage(this.scroll, this.container, this.input, this.reply, this.bubble);
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }
    }
}
