/*
 * Reacts to the animation events of one bubble view. onBubbleAnimated opens the chat for its
 * parent task's bubble and makes that bubble the shared static currentChat, resetting its unread
 * count to zero. A key of zero or more opens the full chat, and a negative key opens the lateral
 * chat at the anchor point. onBubbleRemoved moves the item from the active list to the inactive
 * list for its key, while cancel and move hide the bubble through the manager.
 */
package com.oblevan.editor.bubblechat.whatsbubble.common;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.util.Log;

import com.oblevan.editor.animation.AnchorPoint;
import com.oblevan.editor.animation.BubbleView;
import com.oblevan.editor.animation.ImageRequestListener;

import java.util.ArrayList;

/**
 * Classe que define o callback da animação das bolhas
 */
class BubbleAnimationCallback extends ImageRequestListener {
    private static final String TAG = "BubbleAnimationCallback";
    /**
     * Task that created the bubble view; it supplies the manager, item, key, intent and reply
     * action read by the handlers below.
     */
    final BubbleImageTask parent;
    final BubbleView bubbleView;


    BubbleAnimationCallback(BubbleImageTask imageTask, BubbleView bubbleView) {
        this.parent = imageTask;
        this.bubbleView = bubbleView;
    }

    @Override
    @SuppressLint("NewApi")
    @TargetApi(12)
    public void onBubbleAnimated(final AnchorPoint anchor) {

        // No chat is open yet, so earlier previews are cleared before this bubble becomes current.
        if (BubbleChatManager.currentChat == null) {
            parent.host.clearPreviewLayouts();
            BubbleChatManager.currentChat = parent.bubble;
            BubbleChatManager.windowHelper.setUnreadCount(0, bubbleView);
            if (parent.key >= 0) {

                Log.e(TAG, "onBubbleAnimated: animated 1");
                parent.host.showFullChat(parent.bubble, parent.intent, parent.reply);
                // Any running animation on the window is cancelled first so the new one starts
                // from the current values; the full chat keeps the default duration, while the
                // lateral chat fades in over 100 ms.
                parent.host.chatWindow.animate().cancel();
                parent.host.chatWindow.animate().alpha(1.0f).scaleX(1.0f).scaleY(1.0f).withLayer();
            } else {
                parent.host.showLateralChat(parent.bubble, parent.intent, parent.reply, anchor.x, anchor.y);
                parent.host.chatWindow.animate().cancel();
                parent.host.chatWindow.animate().alpha(1.0f).scaleX(1.0f).scaleY(1.0f).setDuration(100).setListener(new EmptyFadeListener(this)).withLayer();
                Log.e(TAG, "onBubbleAnimated: animated 2");
            }
        } else if (BubbleChatManager.currentChat.equals(parent.bubble)) {

            // Same bubble as the open chat: currentChat and the unread count stay as they are, and
            // the full chat is shown whatever the key.
            Log.e(TAG, "onBubbleAnimated: animated 4");

            parent.host.showFullChat(parent.bubble, parent.intent, parent.reply);
            parent.host.chatWindow.animate().cancel();
            parent.host.chatWindow.animate().alpha(1.0f).scaleX(1.0f).scaleY(1.0f).withLayer();

        } else {
            // Another chat is open, so this bubble takes over; the old window is captured before
            // any show call so it can still be removed.
            BubbleChatManager.currentChat = parent.bubble;
            BubbleChatManager.windowHelper.setUnreadCount(0, bubbleView);
            CustomWindow viewToBeRemoved = parent.host.chatWindow;
            // A non-negative key refreshes the open window in place; a negative key removes the
            // old window before showing the lateral chat at the anchor.
            if (parent.key >= 0) {
                parent.host.refreshChatWindow(parent.bubble, parent.intent, parent.reply);

                Log.e(TAG, "onBubbleAnimated: animated 5");
            } else {
                BubbleChatManager.windowHelper.removeLayout(viewToBeRemoved);
                parent.host.showLateralChat(parent.bubble, parent.intent, parent.reply, anchor.x, anchor.y);
                parent.host.chatWindow.animate().cancel();
                parent.host.chatWindow.animate().alpha(1.0f).scaleX(1.0f).scaleY(1.0f).setDuration(100).withLayer();
                Log.e(TAG, "onBubbleAnimated: animated 3");
            }

        }
    }

    /**
     * Cancelling clears previews and hides the bubble with a null anchor, whereas a move passes
     * its anchor on.
     */
    @Override
    public void onBubbleCancel(AnchorPoint anchor) {
        parent.host.clearPreviewLayouts();

        parent.host.hideBubble(null);
    }

    /**
     * Needs lists in both activeChats and inactiveChats under this key; the name is removed from
     * groupChats if present, else from individualChats, never from both.
     */
    @Override
    public void onBubbleRemoved(AnchorPoint anchor) {

        ((ArrayList<BubbleItem>) BubbleChatManager.activeChats.get(parent.key)).remove(parent.bubble);
        Log.i(TAG, "onBubbleRemoved: remove from activeChats " + parent.bubble.contactName + parent.key);
        if (BubbleChatManager.groupChats.containsKey(parent.bubble.contactName)) {
            BubbleChatManager.groupChats.remove(parent.bubble.contactName);
        } else if (BubbleChatManager.individualChats.containsKey(parent.bubble.contactName)) {
            BubbleChatManager.individualChats.remove(parent.bubble.contactName);
        }

        ((ArrayList<BubbleItem>) BubbleChatManager.inactiveChats.get(parent.key)).add(parent.bubble);

    }

    @Override
    public void onBubbleMove(AnchorPoint anchor) {

        parent.host.hideBubble(anchor);
    }
}
