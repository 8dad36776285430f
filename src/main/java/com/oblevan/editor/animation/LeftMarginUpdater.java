package com.oblevan.editor.animation;

import android.animation.ValueAnimator;

class LeftMarginUpdater implements ValueAnimator.AnimatorUpdateListener {
    final BubbleAnimation owner;
    final BubblesManager host;
    final BubbleItem holder;

    LeftMarginUpdater(BubbleAnimation bubbleAnimation, BubblesManager manager, BubbleItem bubble) {
        owner = bubbleAnimation;
        host = manager;
        holder = bubble;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        try {
            holder.layoutParams.leftMargin = (Integer) valueAnimator.getAnimatedValue();
            owner.manager.container.updateViewLayout(holder.view.getView(), holder.layoutParams);
        } catch (Exception e) {
        }
    }
}
