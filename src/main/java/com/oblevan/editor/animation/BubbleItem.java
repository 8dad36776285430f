package com.oblevan.editor.animation;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * A bubble as the manager keeps it: its views, its place in the container, its group key and its running animations.
 */
class BubbleItem {
    final BubblesManager manager;
    final BubbleView view;
    final RelativeLayout.LayoutParams layoutParams;
    // Group key: >= 0 a stack, < 0 a bubble with its own window.
    final int index;
    final int width;
    final int height;
    int leftX;
    int rightX;
    final int maxTopMargin;
    // -1 at the left edge, 1 at the right edge.
    int snapSide;
    boolean overTrash;
    boolean dragging;
    boolean needsRelayout;
    int[] leftPositions;
    int[] topPositions;
    final BubbleTapHandler touchHandler;
    private final DragTouchHandler dragHandler;

    BaseAnimation slideAnim, attachYAnimation, attachXAnimation, dragXAnimation, dragYAnimation, snapAnimation,
            baseAnimation, moveAnimation, runningAnimation, exitAnim, collapseAnim;

    BubbleItem(BubblesManager manager, BubbleView view, RelativeLayout.LayoutParams layoutParams, int group) {
        this.manager = manager;
        this.view = view;
        this.layoutParams = layoutParams;
        this.index = group;
        view.getView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        this.width = view.getView().getMeasuredWidth();
        this.height = view.getView().getMeasuredHeight();
        this.leftX = (int) (((float) (-width)) * EdgeOffsets.leftWeight);
        this.rightX = (int) (((float) BubblesManager.screenWidth) - (((float) width) * EdgeOffsets.rightWeight));
        this.maxTopMargin = BubblesManager.screenHeight - height;
        EdgeOffsets.hideOffset = Math.max(EdgeOffsets.hideOffset, width);
        this.touchHandler = new BubbleTapHandler(this);
        this.dragHandler = new DragTouchHandler(this);
    }

    boolean handleTouch(MotionEvent event) {
        return dragHandler.onTouch(event);
    }
}
