/*
 * Interpolates the head window's x toward a point near the horizontal screen center, nudged by one
 * tenth of how far the given bubble's center sits from that center.
 */
package com.oblevan.editor.animation;

import android.animation.TypeEvaluator;

class CenterXEvaluator implements TypeEvaluator {
   final BubbleAnimation animation;
   final BubblesManager manager;
   final BubbleItem bubble;

   CenterXEvaluator(BubbleAnimation animation, BubblesManager manager, BubbleItem bubble) {
      this.animation = animation;
      this.manager = manager;
      this.bubble = bubble;
   }

   @Override
   public Object evaluate(float fraction, Object startValue, Object endValue) {
      Integer start = (Integer)startValue;
      float from = start.intValue();
      BubbleItem bubble = this.bubble;
      int bubbleCenter = bubble.layoutParams.leftMargin + bubble.width / 2;
      int screenWidth = BubblesManager.screenWidth;
      // Target is (bubbleCenter - screenWidth/2)/10 + screenWidth/2 - headWidth/2. For example,
      // width 1080, headWidth 200, leftMargin 900 and bubble width 100 give a center of 950, so
      // the target is 41 + 440 = 481. Starting from 100 at fraction 0.5, the result is 290.
      return (int)(from + ((bubbleCenter - screenWidth / 2) / 10 + (screenWidth / 2 - BubblesManager.headWidth / 2) - start.intValue()) * fraction);
   }
}
