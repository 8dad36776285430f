// Stand-in for com.elconfidencial.bubbleshowcase.BubbleShowCase (BubbleShowCase library, not served): a one-time hint.
// It dims the activity, leaves its target uncovered and shows the title in a bubble beside it, with a close mark.
// Taps reach the listener (target and close also dismiss it, as in the library). Ids given to showOnce are remembered
// in SharedPreferences, so such a hint never shows twice.
package com.elconfidencial.bubbleshowcase;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BubbleShowCase {
    static final String PREFS_NAME = "BubbleShowCasePrefs";

    private final BubbleShowCaseBuilder builder;
    private final Runnable onDismissed;
    private FrameLayout overlay;
    private boolean dismissed;

    BubbleShowCase(BubbleShowCaseBuilder builder, Runnable onDismissed) {
        this.builder = builder;
        this.onDismissed = onDismissed;
    }

    void show() {
        final Activity activity = builder.activity;
        final SharedPreferences prefs = activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        if (builder.showOnceId != null && prefs.getBoolean(builder.showOnceId, false)) {
            finish();
            return;
        }
        final ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        // wait for the first layout, so that the target has its place on screen
        root.post(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing() || dismissed) {
                    return;
                }
                if (builder.showOnceId != null) {
                    prefs.edit().putBoolean(builder.showOnceId, true).apply();
                }
                overlay = buildOverlay(activity, root);
                root.addView(overlay, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        });
    }

    public void dismiss() {
        if (dismissed) {
            return;
        }
        dismissed = true;
        if (overlay != null && overlay.getParent() instanceof ViewGroup) {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
        }
        finish();
    }

    private void finish() {
        dismissed = true;
        if (onDismissed != null) {
            onDismissed.run();
        }
    }

    private FrameLayout buildOverlay(Activity activity, ViewGroup root) {
        final BubbleShowCaseListener listener = builder.listener;
        FrameLayout dim = new FrameLayout(activity);
        dim.setBackgroundColor(0x99000000);
        dim.setClickable(true);
        dim.setOnClickListener(v -> {
            if (listener != null) listener.onBackgroundDimClick(this);
        });

        int[] rootPos = new int[2];
        root.getLocationInWindow(rootPos);
        int top = 0;
        int bottom = 0;
        if (builder.targetView != null && builder.targetView.getWidth() > 0) {
            int[] pos = new int[2];
            builder.targetView.getLocationInWindow(pos);
            int left = pos[0] - rootPos[0];
            top = pos[1] - rootPos[1];
            bottom = top + builder.targetView.getHeight();
            View target = new View(activity);
            target.setBackgroundColor(0x33FFFFFF);
            target.setOnClickListener(v -> {
                dismiss();
                if (listener != null) listener.onTargetClick(this);
            });
            FrameLayout.LayoutParams targetParams = new FrameLayout.LayoutParams(
                    builder.targetView.getWidth(), builder.targetView.getHeight());
            targetParams.leftMargin = left;
            targetParams.topMargin = top;
            dim.addView(target, targetParams);
        }

        int gap = dp(activity, 8);
        LinearLayout bubble = new LinearLayout(activity);
        bubble.setOrientation(LinearLayout.HORIZONTAL);
        bubble.setGravity(Gravity.CENTER_VERTICAL);
        bubble.setPadding(dp(activity, 16), dp(activity, 12), dp(activity, 12), dp(activity, 12));
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(Color.WHITE);
        shape.setCornerRadius(dp(activity, 12));
        bubble.setBackground(shape);
        bubble.setOnClickListener(v -> {
            if (listener != null) listener.onBubbleClick(this);
        });

        TextView title = new TextView(activity);
        title.setText(builder.title);
        title.setTextColor(Color.BLACK);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        bubble.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

        TextView close = new TextView(activity);
        close.setText("\u2715");
        close.setTextColor(Color.DKGRAY);
        close.setPadding(dp(activity, 12), 0, 0, 0);
        close.setOnClickListener(v -> {
            dismiss();
            if (listener != null) listener.onCloseActionImageClick(this);
        });
        bubble.addView(close);

        FrameLayout.LayoutParams bubbleParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bubbleParams.leftMargin = gap * 2;
        bubbleParams.rightMargin = gap * 2;
        if (bottom > 0 && top > root.getHeight() / 2) {
            // target in the lower half: the bubble goes above it
            bubbleParams.gravity = Gravity.BOTTOM;
            bubbleParams.bottomMargin = root.getHeight() - top + gap;
        } else {
            bubbleParams.gravity = Gravity.TOP;
            bubbleParams.topMargin = bottom + gap;
        }
        dim.addView(bubble, bubbleParams);
        return dim;
    }

    private static int dp(Context context, int value) {
        return Math.round(value * context.getResources().getDisplayMetrics().density);
    }
}
