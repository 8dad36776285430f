/*
 * Paints the shared bubble container's background on every animation frame, using the animated
 * integer as the alpha of an otherwise black color.
 */
package com.oblevan.editor.animation;

import android.animation.ValueAnimator;

class BackgroundColorListener implements ValueAnimator.AnimatorUpdateListener {
   final FadeAnimation animation;
   final BubblesManager manager;

   BackgroundColorListener(FadeAnimation animation, BubblesManager manager) {
      this.animation = animation;
      this.manager = manager;
   }

   /**
    * Multiplying by 16777216 shifts the value into the top byte. For example, 128 gives
    * 0x80000000, which wraps to Integer.MIN_VALUE as an int but still carries the half-transparent
    * black bits.
    */
   @Override
   public void onAnimationUpdate(ValueAnimator animator) {
      // animated value is the alpha byte of a black background
      this.animation.manager.container.setBackgroundColor(((Integer)animator.getAnimatedValue()).intValue() * 16777216);
   }
}
