/*
 * Calls the owning BubbleAnimation's onFinish when its animator ends, so subclasses such as
 * ReturnAnimation can run follow-up work once the animation completes.
 */
package com.oblevan.editor.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class AnimationEndListener extends AnimatorListenerAdapter {
   final BubbleAnimation animation;
   final BubblesManager manager;

   AnimationEndListener(BubbleAnimation animation, BubblesManager manager) {
      this.animation = animation;
      this.manager = manager;
   }

   @Override
   public void onAnimationEnd(Animator animator) {
      this.animation.onFinish();
   }
}
