/*
 * Applies a horizontal slide to a bubble's leftMargin, but limits it to a range derived from the
 * bubble's place in its group. The whole row can then scroll only by the amount it is wider than
 * the screen.
 */
package com.oblevan.editor.animation;

import android.animation.ValueAnimator;

import java.util.ArrayList;

class LeftMarginClampListener implements ValueAnimator.AnimatorUpdateListener {
   final SlideAnimation animation;
   final BubblesManager manager;
   final BubbleItem bubble;

   LeftMarginClampListener(SlideAnimation animation, BubblesManager manager, BubbleItem bubble) {
      this.animation = animation;
      this.manager = manager;
      this.bubble = bubble;
   }

   @Override
   public void onAnimationUpdate(ValueAnimator animator) {
      ArrayList group = (ArrayList)BubblesManager.bubbleGroups.get(this.bubble.index);
      // The right limit places the bubble after the entries that follow it. If dpToPx(4) returns
      // 12, the second of 7 bubbles 200 px wide gets 5 * 200 + 12 = 1012.
      int maxLeft = (group.size() - (group.indexOf(this.bubble) + 1)) * this.bubble.width + BubblesManager.dpToPx(4);
      // The range width is the row's overflow past screenWidth, or zero if the row fits.
      // Continuing the example at screen width 1080, 1412 - 1080 = 332, so minLeft is 680. With 5
      // bubbles there is no overflow, and min equals max.
      int minLeft = maxLeft - Math.max(group.size() * this.bubble.width + BubblesManager.dpToPx(4) - BubblesManager.screenWidth, 0);
      this.bubble.layoutParams.leftMargin = (Integer)animator.getAnimatedValue();
      // The margin is assigned first and then corrected, so the container is only ever updated
      // with a clamped value.
      if (this.bubble.layoutParams.leftMargin < minLeft) {
         this.bubble.layoutParams.leftMargin = minLeft;
      } else if (this.bubble.layoutParams.leftMargin > maxLeft) {
         this.bubble.layoutParams.leftMargin = maxLeft;
      }

      this.animation.manager.container.updateViewLayout(this.bubble.view.getView(), this.bubble.layoutParams);
   }
}
