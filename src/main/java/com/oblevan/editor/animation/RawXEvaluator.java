/*
 * Gives BubbleAnimation a horizontal tween toward the touch point. The target is recomputed from
 * the MotionEvent on every frame, so the bubble follows the finger while easing in.
 */
package com.oblevan.editor.animation;

import android.animation.TypeEvaluator;
import android.view.MotionEvent;

class RawXEvaluator implements TypeEvaluator {
   final BubbleAnimation animation;
   final BubblesManager manager;
   final float startX;
   final MotionEvent event;
   final float touchOffset;

   RawXEvaluator(BubbleAnimation animation, BubblesManager manager, float startX, MotionEvent event, float touchOffset) {
      this.animation = animation;
      this.manager = manager;
      this.startX = startX;
      this.event = event;
      this.touchOffset = touchOffset;
   }

   @Override
   public Object evaluate(float fraction, Object startValue, Object endValue) {
      Integer start = (Integer)startValue;
      // Target is startX + (int)(rawX - touchOffset), and endValue is ignored. For example, start
      // 100, startX 0, rawX 500 and touchOffset 50 give a target of 450. At fraction 0.4 that
      // yields 100 + 350 * 0.4 = 240.
      return (int)(start.intValue() + ((int)(this.startX + (int)(this.event.getRawX() - this.touchOffset)) - start.intValue()) * fraction);
   }
}
