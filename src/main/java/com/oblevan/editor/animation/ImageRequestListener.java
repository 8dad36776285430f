package com.oblevan.editor.animation;

/**
 * Told what happens to a bubble: opened (tapped or selected), closed, dropped on the trash target, dragged.
 */
public abstract class ImageRequestListener {
    public abstract void onBubbleAnimated(AnchorPoint anchor);

    public abstract void onBubbleCancel(AnchorPoint anchor);

    public abstract void onBubbleRemoved(AnchorPoint anchor);

    public abstract void onBubbleMove(AnchorPoint anchor);
}
