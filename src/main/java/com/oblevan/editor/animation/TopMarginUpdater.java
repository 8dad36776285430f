package com.oblevan.editor.animation;

import android.animation.ValueAnimator;

class TopMarginUpdater implements ValueAnimator.AnimatorUpdateListener {
    final WindowSlideAnimation owner;
    final BubblesManager host;
    final BubbleItem holder;

    TopMarginUpdater(WindowSlideAnimation windowSlideAnimation, BubblesManager manager, BubbleItem bubble) {
        owner = windowSlideAnimation;
        host = manager;
        holder = bubble;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        try {
            holder.layoutParams.topMargin = (Integer) valueAnimator.getAnimatedValue();
            owner.manager.container.updateViewLayout(holder.view.getView(), holder.layoutParams);
        } catch (Exception e) {
        }
    }
}
