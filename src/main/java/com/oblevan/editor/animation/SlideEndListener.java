/*
 * Forwards the Android animator's end event to the slide animation's own finish step, so the
 * slide's completion logic runs only after the animator ends.
 */
package com.oblevan.editor.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class SlideEndListener extends AnimatorListenerAdapter {
   final WindowSlideAnimation animation;
   final BubblesManager manager;

   SlideEndListener(WindowSlideAnimation animation, BubblesManager manager) {
      this.animation = animation;
      this.manager = manager;
   }

   @Override
   public void onAnimationEnd(Animator animator) {
      this.animation.onFinish();
   }
}
