/*
 * Moves the head window horizontally by writing the animated value into headParams.x and pushing
 * the params to the window manager.
 */
package com.oblevan.editor.animation;

import android.animation.ValueAnimator;

class WindowXListener implements ValueAnimator.AnimatorUpdateListener {
   final BubbleAnimation animation;
   final BubblesManager manager;

   WindowXListener(BubbleAnimation animation, BubblesManager manager) {
      this.animation = animation;
      this.manager = manager;
   }

   @Override
   public void onAnimationUpdate(ValueAnimator animator) {
      this.animation.manager.headParams.x = (Integer)animator.getAnimatedValue();
      BubblesManager bubblesManager = this.animation.manager;
      // The head's root view is the view attached to the window manager, so it is the one whose
      // layout must be updated.
      bubblesManager.windowManager.updateViewLayout(bubblesManager.head.getRootView(), this.animation.manager.headParams);
   }
}
