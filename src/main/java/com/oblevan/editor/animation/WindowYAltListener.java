/*
 * Moves the head window vertically for BubbleAnimation's head-targeting form. It sets headParams.y
 * and reapplies the params through the window manager.
 */
package com.oblevan.editor.animation;

import android.animation.ValueAnimator;

class WindowYAltListener implements ValueAnimator.AnimatorUpdateListener {
   final BubbleAnimation animation;
   final BubblesManager manager;

   WindowYAltListener(BubbleAnimation animation, BubblesManager manager) {
      this.animation = animation;
      this.manager = manager;
   }

   @Override
   public void onAnimationUpdate(ValueAnimator animator) {
      this.animation.manager.headParams.y = (Integer)animator.getAnimatedValue();
      BubblesManager bubblesManager = this.animation.manager;
      // headParams is changed in place and then reapplied, so other code reading headParams sees
      // the same y as the window.
      bubblesManager.windowManager.updateViewLayout(bubblesManager.head.getRootView(), this.animation.manager.headParams);
   }
}
