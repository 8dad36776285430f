/*
 * Moves a bubble's top margin frame by frame inside a vertical band, then mirrors that top onto a
 * DragItemView window, so the bubble in the container and the separate window move together.
 */
package com.oblevan.editor.animation;

import android.animation.ValueAnimator;

class ClampedTopListener implements ValueAnimator.AnimatorUpdateListener {
   final SlideAnimation animation;
   final BubblesManager manager;
   final BubbleItem bubble;
   final DragItemView window;

   ClampedTopListener(SlideAnimation animation, BubblesManager manager, BubbleItem bubble, DragItemView window) {
      this.animation = animation;
      this.manager = manager;
      this.bubble = bubble;
      this.window = window;
   }

   @Override
   public void onAnimationUpdate(ValueAnimator animator) {
      this.bubble.layoutParams.topMargin = (Integer)animator.getAnimatedValue();
      // The lower bound is checked first. A value under statusBarHeight always becomes
      // statusBarHeight, even if maxTopMargin is smaller than that.
      if (this.bubble.layoutParams.topMargin < BubblesManager.statusBarHeight) {
         this.bubble.layoutParams.topMargin = BubblesManager.statusBarHeight;
      } else if (this.bubble.layoutParams.topMargin > this.bubble.maxTopMargin) {
         this.bubble.layoutParams.topMargin = this.bubble.maxTopMargin;
      }

      // The container layout is updated before the window, and the window's y is copied from the
      // already clamped topMargin.
      this.animation.manager.container.updateViewLayout(this.bubble.view.getView(), this.bubble.layoutParams);
      DragItemView window = this.window;
      window.layoutParams.y = this.bubble.layoutParams.topMargin;
      this.animation.manager.windowManager.updateViewLayout(window.layout, window.layoutParams);
   }
}
