/*
 * Animates the container's dim background in or out over 250 ms at a constant rate.
 * BackgroundColorListener turns each value into a black color's alpha.
 */
package com.oblevan.editor.animation;

import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

class FadeAnimation extends BaseAnimation {
   final BubblesManager manager;

   public FadeAnimation(BubblesManager manager, boolean fadeIn) {
      super(manager);
      this.manager = manager;
      // 128 is about half of the 0–255 alpha range, so a fully faded-in background is
      // half-transparent black.
      if (fadeIn) {
         this.animator = ValueAnimator.ofInt(new int[]{0, 128});
      } else {
         this.animator = ValueAnimator.ofInt(new int[]{128, 0});
      }

      this.animator.setDuration(250L);
      this.animator.setInterpolator(new LinearInterpolator());
      this.animator.addUpdateListener(new BackgroundColorListener(this, manager));
   }
}
