package com.oblevan.editor.bubblechat.whatsbubble.common;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.oblevan.editor.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Adds a line that came in while its chat is open to the open chat window and scrolls to it.
 */
class ChatUpdateTask extends BackgroundTask {
    final BubbleChatManager host;
    final BubbleData data;
    final BubbleItem bubble;

    ChatUpdateTask(BubbleChatManager bubbleService, BubbleData bubbleData, BubbleItem bubbleItem) {
        this.host = bubbleService;
        this.data = bubbleData;
        this.bubble = bubbleItem;
    }

    @Override
    public void doWork() {
        if (host.chatWindow == null || !this.bubble.equals(BubbleChatManager.currentChat)) {
            return;
        }
        LinearLayout messagesLinearLayout = (LinearLayout) host.chatWindow.findViewById(R.id.messagesLinearLayout);
        ScrollView scrollView = (ScrollView) host.chatWindow.findViewById(R.id.messagesScrollView);
        LinearLayout line = (LinearLayout) host.inflater.inflate(R.layout.wp_message, null);

        String text = this.data.text;
        String time = null;
        if (text != null && text.contains("~")) {
            time = text.substring(text.indexOf("~") + 1);
            text = text.substring(0, text.indexOf("~"));
        }
        ((TextView) line.findViewById(R.id.messageMessageTextView)).setText(text);
        TextView timeView = (TextView) line.findViewById(R.id.messageTimeTextView);
        try {
            timeView.setText(new SimpleDateFormat("h:mm a").format(new Date(Long.parseLong(time))));
        } catch (NumberFormatException e) {
            timeView.setVisibility(View.GONE);
        }

        TextView userView = (TextView) line.findViewById(R.id.messageUserTextView);
        int index = this.bubble.views.indexOf(this.data);
        BubbleData previous = index > 0 ? this.bubble.views.get(index - 1) : null;
        boolean sameSender = previous != null && !previous.isUser
                && (previous.sender == null ? this.data.sender == null : previous.sender.equals(this.data.sender));
        if (this.data.sender == null || sameSender) {
            userView.setVisibility(View.GONE);
        } else {
            userView.setText(this.data.sender);
            userView.setTextColor(host.getUserColor(this.bubble.contactName, this.data.sender));
        }

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = 5;
        params.leftMargin = 10;
        if (BubbleChatManager.onRightSide != null && BubbleChatManager.onRightSide) {
            params.gravity = Gravity.END;
        }
        if (BubbleChatManager.onRightSide == null && host.darkMode) {
            line.setBackgroundResource(R.drawable.wp_message_background_dark);
        } else if (sameSender) {
            line.setBackgroundResource(R.drawable.p_message_background);
        } else {
            line.setBackgroundResource(R.drawable.wp_first_message_background);
        }
        messagesLinearLayout.addView(line, params);
        scrollView.post(new ScrollViewBottomRunnable(host, scrollView));
    }
}
