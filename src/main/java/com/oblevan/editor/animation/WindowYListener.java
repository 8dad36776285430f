/*
 * Moves the head window vertically for WindowSlideAnimation. Each frame sets headParams.y from the
 * animator and reapplies the params through the window manager.
 */
package com.oblevan.editor.animation;

import android.animation.ValueAnimator;

class WindowYListener implements ValueAnimator.AnimatorUpdateListener {
   final WindowSlideAnimation animation;
   final BubblesManager manager;

   WindowYListener(WindowSlideAnimation animation, BubblesManager manager) {
      this.animation = animation;
      this.manager = manager;
   }

   @Override
   public void onAnimationUpdate(ValueAnimator animator) {
      this.animation.manager.headParams.y = (Integer)animator.getAnimatedValue();
      BubblesManager bubblesManager = this.animation.manager;
      // The update goes to the head's root view, because that is the view registered with the
      // window manager.
      bubblesManager.windowManager.updateViewLayout(bubblesManager.head.getRootView(), this.animation.manager.headParams);
   }
}
