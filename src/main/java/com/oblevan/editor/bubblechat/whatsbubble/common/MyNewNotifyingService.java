package com.oblevan.editor.bubblechat.whatsbubble.common;

import android.app.Notification;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import androidx.core.app.NotificationCompat;

import java.util.List;

/**
 * Listens to WhatsApp's message notifications while bubbles are enabled: stores each line, then shows it as a bubble.
 */
public class MyNewNotifyingService extends NotificationListenerService {
    private static final String WHATSAPP = "com.whatsapp";

    BubbleChatManager bubbleChatManager;

    @Override
    public void onCreate() {
        super.onCreate();
        bubbleChatManager = new BubbleChatManager(this);
    }

    @Override
    public void onDestroy() {
        if (bubbleChatManager != null) {
            bubbleChatManager.release();
        }
        super.onDestroy();
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        if (!prefs.getBoolean("whatsbubblenable", false) || !WHATSAPP.equals(sbn.getPackageName())) {
            return;
        }
        Notification notification = sbn.getNotification();
        if (NotificationCompat.isGroupSummary(notification)) {
            return;
        }
        Bundle extras = notification.extras;
        CharSequence conversationTitle = extras.getCharSequence(Notification.EXTRA_CONVERSATION_TITLE);
        CharSequence title = conversationTitle != null ? conversationTitle : extras.getCharSequence(Notification.EXTRA_TITLE);
        CharSequence text = extras.getCharSequence(Notification.EXTRA_TEXT);
        CharSequence sender = null;
        boolean group = conversationTitle != null || extras.getBoolean(Notification.EXTRA_IS_GROUP_CONVERSATION, false);

        NotificationCompat.MessagingStyle style = NotificationCompat.MessagingStyle.extractMessagingStyleFromNotification(notification);
        if (style != null && !style.getMessages().isEmpty()) {
            List<NotificationCompat.MessagingStyle.Message> messages = style.getMessages();
            NotificationCompat.MessagingStyle.Message last = messages.get(messages.size() - 1);
            text = last.getText();
            if (last.getPerson() != null) {
                sender = last.getPerson().getName();
            }
            if (style.getConversationTitle() != null) {
                title = style.getConversationTitle();
                group = true;
            }
            group = group || style.isGroupConversation();
        } else if (group && text != null && text.toString().contains(": ")) {
            String line = text.toString();
            sender = line.substring(0, line.indexOf(": "));
            text = line.substring(line.indexOf(": ") + 2);
        }
        if (title == null || text == null) {
            return;
        }

        String chatTitle = title.toString();
        String line = text.toString().replace("~", "") + "~" + sbn.getPostTime();
        String user = group ? (sender == null ? "" : sender.toString()) : null;

        if (group) {
            bubbleChatManager.chatDb.saveGroupMessage(chatTitle, user, line, 0);
            if (!BubbleChatManager.groupTitles.contains(chatTitle)) {
                BubbleChatManager.groupTitles.add(chatTitle);
            }
        } else {
            bubbleChatManager.chatDb.saveIndividualMessage(chatTitle, line, 0);
        }

        int position = BubbleChatManager.groupBubbles ? 1 : -2;
        bubbleChatManager.onMessageReceived(chatTitle, user, line, getAvatar(notification), notification.contentIntent, getReplyAction(notification), position, group);
    }

    private Bitmap getAvatar(Notification notification) {
        Object largeIcon = notification.extras.get(Notification.EXTRA_LARGE_ICON);
        if (largeIcon instanceof Bitmap) {
            return (Bitmap) largeIcon;
        }
        if (notification.getLargeIcon() != null) {
            Drawable drawable = notification.getLargeIcon().loadDrawable(this);
            if (drawable instanceof BitmapDrawable) {
                return ((BitmapDrawable) drawable).getBitmap();
            }
        }
        return null;
    }

    // The reply action is the one that takes a typed answer (it has RemoteInputs)
    private NotificationCompat.Action getReplyAction(Notification notification) {
        for (int i = 0; i < NotificationCompat.getActionCount(notification); i++) {
            NotificationCompat.Action action = NotificationCompat.getAction(notification, i);
            if (action != null && action.getRemoteInputs() != null && action.getRemoteInputs().length > 0) {
                return action;
            }
        }
        return null;
    }
}
