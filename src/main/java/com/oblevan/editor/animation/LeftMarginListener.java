/*
 * Writes each animated integer into a bubble's leftMargin and relays out the container.
 * BubbleAnimation uses it for its fixed-range horizontal moves.
 */
package com.oblevan.editor.animation;

import android.animation.ValueAnimator;

class LeftMarginListener implements ValueAnimator.AnimatorUpdateListener {
   final BubbleAnimation animation;
   final BubblesManager manager;
   final BubbleItem bubble;

   LeftMarginListener(BubbleAnimation animation, BubblesManager manager, BubbleItem bubble) {
      this.animation = animation;
      this.manager = manager;
      this.bubble = bubble;
   }

   @Override
   public void onAnimationUpdate(ValueAnimator animator) {
      // Any exception is caught and dropped. Because the margin is assigned before
      // updateViewLayout, a failure there can leave the new margin stored but not yet laid out.
      try {
         this.bubble.layoutParams.leftMargin = (Integer)animator.getAnimatedValue();
         this.animation.manager.container.updateViewLayout(this.bubble.view.getView(), this.bubble.layoutParams);
      } catch (Exception e) {
      }

   }
}
