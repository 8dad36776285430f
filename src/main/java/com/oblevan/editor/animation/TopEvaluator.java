/*
 * Eases the head window's y toward a resting point near the bottom of the real screen. That point
 * is pushed down by one tenth of the bubble's current top margin.
 */
package com.oblevan.editor.animation;

import android.animation.TypeEvaluator;

class TopEvaluator implements TypeEvaluator {
   final BubbleAnimation animation;
   final BubblesManager manager;
   final BubbleItem bubble;

   TopEvaluator(BubbleAnimation animation, BubblesManager manager, BubbleItem bubble) {
      this.animation = animation;
      this.manager = manager;
      this.bubble = bubble;
   }

   @Override
   public Object evaluate(float fraction, Object startValue, Object endValue) {
      Integer start = (Integer)startValue;
      // The bottom reserve is the smaller of dpToPx(175) and 40% of realScreenHeight. For example,
      // with a height of 2000 and dpToPx(175) = 525, the base is 1475. A top margin of 300 adds
      // 30, giving a target of 1505.
      return (int)(start.intValue() + (this.bubble.layoutParams.topMargin / 10 + (BubblesManager.realScreenHeight - (int)Math.min(BubblesManager.dpToPx(175), BubblesManager.realScreenHeight * 0.4F)) - start.intValue()) * fraction);
   }
}
