package com.oblevan.editor.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class FadeEndListener extends AnimatorListenerAdapter {
   final WindowSlideAnimation animation;
   final BubblesManager manager;

   FadeEndListener(WindowSlideAnimation animation, BubblesManager manager) {
      this.animation = animation;
      this.manager = manager;
   }

   @Override
   public void onAnimationEnd(Animator animator) {
      this.animation.onFinish();
   }
}
