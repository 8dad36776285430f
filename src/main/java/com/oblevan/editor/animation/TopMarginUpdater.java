package com.oblevan.editor.animation;

import android.animation.ValueAnimator;

class TopMarginUpdater implements ValueAnimator.AnimatorUpdateListener {
    final WindowSlideAnimation owner;
    final BubblesManager host;
    final BubbleItem holder;

    TopMarginUpdater(WindowSlideAnimation windowSlideAnimation, BubblesManager chatThread, BubbleItem chatBubble) {
        owner = windowSlideAnimation;
        host = chatThread;
        holder = chatBubble;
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
