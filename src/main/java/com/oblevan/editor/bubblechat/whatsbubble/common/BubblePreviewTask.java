/*
 * Shows a short-lived message preview beside a bubble. It inflates a transparent layout, fills in
 * sender and text, places it next to the bubble's position, records it in the shared
 * previewLayouts map under the task's key, and adds it to the window. It fades in over 100 ms, and
 * the listener chain fades it out after 2000 ms and removes it.
 */
package com.oblevan.editor.bubblechat.whatsbubble.common;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblevan.editor.R;
import com.oblevan.editor.animation.AnchorPoint;

import java.util.HashMap;
import java.util.Objects;

class BubblePreviewTask extends BackgroundTask {
    final BubbleChatManager host;
    final BubbleData data;
    final BubbleItem bubble;
    final int key;

    BubblePreviewTask(BubbleChatManager bubbleService, BubbleData chatMessage, BubbleItem bubbleBuilder, int i) {
        this.host = bubbleService;
        this.data = chatMessage;
        this.bubble = bubbleBuilder;
        this.key = i;
    }

    @Override
    @SuppressLint("NewApi")
    @TargetApi(16)
    public void doWork() {

        LinearLayout linearLayout = (LinearLayout) host.inflater.inflate(R.layout.message_preview, null);
        // Starts transparent so the fade-in has something to animate from.
        linearLayout.setAlpha(0.0f);
        linearLayout.setBackgroundResource(R.drawable.massage_priview);

        // Demo bubbles carry a fixed placeholder sender that is shown under a readable label
        if (Objects.equals(this.data.sender, "11223344555544332211")) {
            this.data.sender = "Demo Bubble";
        }

        // A null sender hides the label; the exact sender "i" returns before any window change, so
        // no preview appears.
        if (this.data.sender == null) {
            linearLayout.findViewById(R.id.messagePreviewUserTextView).setVisibility(View.GONE);
        } else if (this.data.sender.equals("i")) {
            return;
        } else {
            ((TextView) linearLayout.findViewById(R.id.messagePreviewUserTextView)).setText(this.data.sender);
        }

        String messagePreview = this.data.text;
        // Only the text before the first "~" is shown, so "Hello~x" becomes "Hello"; null text
        // passes through unchanged.
        if (messagePreview != null && messagePreview.contains("~")) {
            messagePreview = messagePreview.substring(0, messagePreview.indexOf("~"));
        }

        ((TextView) linearLayout.findViewById(R.id.messagePreviewMessageTextView)).setText(messagePreview);

        WindowManager.LayoutParams layoutParams = host.createLayoutParams();

        AnchorPoint anchor = host.windowHelper.getPosition(this.bubble.style);
        // With no position from the helper, the preview is never added.
        if (anchor != null) {
            linearLayout.measure(host.screenWidth, host.screenHeight);
            // Right-half example: screenWidth 1080, width 400, bubbleSizePx 150 and dpToPx(5) = 15
            // give x = 1080 − 400 − 150 + 15 = 545.
            if (anchor.x < host.screenWidth / 2) {
                layoutParams.x = host.bubbleSizePx - host.dpToPx(5);
            } else {
                layoutParams.x = ((host.screenWidth - linearLayout.getMeasuredWidth()) - host.bubbleSizePx) + host.dpToPx(5);
            }
            // Centres the preview on the anchor: anchor.y 800 and height 200 give y = 700.
            layoutParams.y = anchor.y - (linearLayout.getMeasuredHeight() / 2);
            // Grouped bubbles drop every recorded preview for this key; otherwise only this
            // bubble's earlier preview leaves the map and the window.
            if (host.groupBubbles) {
                ((HashMap<BubbleItem, LinearLayout>) host.previewLayouts.get(this.key)).clear();
            } else {
                host.windowHelper.removeLayout(((HashMap<BubbleItem, LinearLayout>) host.previewLayouts.get(this.key)).remove(this.bubble));
            }
            ((HashMap<BubbleItem, LinearLayout>) host.previewLayouts.get(this.key)).put(this.bubble, linearLayout);
            host.windowHelper.addLayout(linearLayout, layoutParams);
            Log.e("BubblePreviewTask", "doWork: ");
            linearLayout.animate().alpha(1.0f).setDuration(100).setListener(new PreviewFadeOutListener(this, linearLayout)).withLayer();
        }

    }
}
