package com.oblevan.editor.animation;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.oblevan.editor.R;

/**
 * The trash target: its own overlay window, with the icon a dragged bubble is dropped on.
 */
class BubbleHead extends FrameLayout {
    private final ImageView body;

    BubbleHead() {
        super(BubblesManager.getInstance().getContext());
        setClipChildren(false);
        body = new ImageView(getContext());
        body.setImageResource(R.drawable.bubble_trash_target);
        addView(body, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    View getView() {
        return this;
    }

    View getBody() {
        return body;
    }
}
