package com.oblevan.editor.animation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * One bubble's views and unread count (not a View itself).
 * The root view moves in the manager's full-screen container; the preview stands for it in the touchable group window.
 */
public class BubbleView {
    private final FrameLayout rootView;
    private final FrameLayout body;
    private final TextView countView;
    private final View preview;
    private ImageRequestListener imageListener;
    private int stackOffset;

    public BubbleView(Bitmap bitmap, int count) {
        this(new BitmapDrawable(BubblesManager.getInstance().getContext().getResources(), bitmap), count);
    }

    public BubbleView(ImageView imageView, int count) {
        this(layersOf(imageView), count);
    }

    private BubbleView(Drawable face, int count) {
        Context context = BubblesManager.getInstance().getContext();
        rootView = new FrameLayout(context);
        rootView.setClipChildren(false);
        body = new FrameLayout(context);
        // Room for the selection ring around the face.
        int ring = BubblesManager.dpToPx(2);
        body.setPadding(ring, ring, ring, ring);
        countView = new TextView(context);
        countView.setBackground(face);
        countView.setGravity(Gravity.TOP | Gravity.END);
        countView.setTextColor(Color.WHITE);
        countView.setTextSize(12);
        countView.setShadowLayer(3, 0, 0, Color.BLACK);
        body.addView(countView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.START));
        rootView.addView(body, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        // Draws the bubble's face as it is laid out in the container.
        preview = new View(context) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                setMeasuredDimension(Math.max(countView.getLayoutParams().width, 0), Math.max(countView.getLayoutParams().height, 0));
            }

            @Override
            protected void onDraw(Canvas canvas) {
                countView.draw(canvas);
            }
        };
        setStackOffset(count);
    }

    private static Drawable layersOf(ImageView imageView) {
        ArrayList<Drawable> layers = new ArrayList<>();
        if (imageView.getBackground() != null) {
            layers.add(imageView.getBackground());
        }
        if (imageView.getDrawable() != null) {
            layers.add(imageView.getDrawable());
        }
        return new LayerDrawable(layers.toArray(new Drawable[0]));
    }

    public void setSize(int width, int height) {
        countView.getLayoutParams().width = width;
        countView.getLayoutParams().height = height;
        countView.requestLayout();
        preview.requestLayout();
    }

    public void setImageListener(ImageRequestListener listener) {
        this.imageListener = listener;
    }

    ImageRequestListener getImageListener() {
        return imageListener;
    }

    View getView() {
        return rootView;
    }

    View getPreview() {
        return preview;
    }

    View getBody() {
        return body;
    }

    TextView getCountView() {
        return countView;
    }

    int getStackOffset() {
        return stackOffset;
    }

    // The unread count shown on the bubble; none is shown at 0.
    void setStackOffset(int count) {
        stackOffset = count;
        countView.setText(count == 0 ? "" : String.valueOf(count));
        preview.invalidate();
    }

    // Sets the unread count (0 when its chat is opened).
    void setUnreadCount(int count) {
        setStackOffset(count);
    }

    // One more unread message.
    void addUnread() {
        setStackOffset(stackOffset + 1);
    }
}
