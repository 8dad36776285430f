/*
 * Holds one bubble window: its RelativeLayout, its WindowManager parameters, and the bubble
 * currently bound to it. The constructor sends touches on the view through a ForwardTouchListener
 * built from this object.
 */
package com.oblevan.editor.animation;

import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

class DragItemView {
    final BubblesManager manager;
    BubbleItem target;
    WindowManager.LayoutParams layoutParams;
    RelativeLayout layout;

    public DragItemView(BubblesManager bubblesManager, BubbleItem bubbleItem, WindowManager.LayoutParams layoutParams, View view) {
        this.manager = bubblesManager;
        this.target = bubbleItem;
        this.layoutParams = layoutParams;
        view.setOnTouchListener(new ForwardTouchListener(this));
        // The view must be a RelativeLayout or this cast throws ClassCastException. The touch
        // listener is attached before the cast.
        this.layout = (RelativeLayout) view;
    }

    public void setTarget(BubbleItem bubbleItem) {
        this.target = bubbleItem;
    }
}
