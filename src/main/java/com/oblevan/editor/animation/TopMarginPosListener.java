/*
 * Writes each animated integer into a bubble's topMargin and updates the container. It serves the
 * vertical axis of BubbleAnimation's fixed from/to form.
 */
package com.oblevan.editor.animation;

import android.animation.ValueAnimator;

class TopMarginPosListener implements ValueAnimator.AnimatorUpdateListener {
   final BubbleAnimation animation;
   final BubblesManager manager;
   final BubbleItem bubble;

   TopMarginPosListener(BubbleAnimation animation, BubblesManager manager, BubbleItem bubble) {
      this.animation = animation;
      this.manager = manager;
      this.bubble = bubble;
   }

   @Override
   public void onAnimationUpdate(ValueAnimator animator) {
      // No clamp is applied, so the margin follows the animator exactly from "from" to "to", and
      // AnimationEndListener fires afterwards.
      this.bubble.layoutParams.topMargin = (Integer)animator.getAnimatedValue();
      this.animation.manager.container.updateViewLayout(this.bubble.view.getView(), this.bubble.layoutParams);
   }
}
