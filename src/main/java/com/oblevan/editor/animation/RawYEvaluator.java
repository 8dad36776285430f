/*
 * Vertical counterpart of RawXEvaluator. It eases a top margin from its start toward the event's
 * current raw Y, shifted by startY and touchOffset, and reads that target again on each frame.
 */
package com.oblevan.editor.animation;

import android.animation.TypeEvaluator;
import android.view.MotionEvent;

class RawYEvaluator implements TypeEvaluator {
   final BubbleAnimation animation;
   final BubblesManager manager;
   final float startY;
   final MotionEvent event;
   final float touchOffset;

   RawYEvaluator(BubbleAnimation animation, BubblesManager manager, float startY, MotionEvent event, float touchOffset) {
      this.animation = animation;
      this.manager = manager;
      this.startY = startY;
      this.event = event;
      this.touchOffset = touchOffset;
   }

   @Override
   public Object evaluate(float fraction, Object startValue, Object endValue) {
      Integer start = (Integer)startValue;
      // For example, start 300, startY 20, rawY 800 and touchOffset 100 give a target of 720. At
      // fraction 0.5 that yields 300 + 420 * 0.5 = 510.
      return (int)(start.intValue() + ((int)(this.startY + (int)(this.event.getRawY() - this.touchOffset)) - start.intValue()) * fraction);
   }
}
