/*
 * Vertical counterpart of LeftMarginClampListener. It lets a bubble's topMargin slide only within
 * the range where its group column can scroll, measured from just below the status bar.
 */
package com.oblevan.editor.animation;

import android.animation.ValueAnimator;

import java.util.ArrayList;

class TopMarginClampListener implements ValueAnimator.AnimatorUpdateListener {
   final SlideAnimation animation;
   final BubblesManager manager;
   final BubbleItem bubble;

   TopMarginClampListener(SlideAnimation animation, BubblesManager manager, BubbleItem bubble) {
      this.animation = animation;
      this.manager = manager;
      this.bubble = bubble;
   }

   @Override
   public void onAnimationUpdate(ValueAnimator animator) {
      ArrayList group = (ArrayList)BubblesManager.bubbleGroups.get(this.bubble.index);
      // The lower limit stacks the entries after this bubble above the status bar plus dpToPx(2).
      // For example, the last entry's maxTop is just statusBarHeight + dpToPx(2).
      int maxTop = (group.size() - (group.indexOf(this.bubble) + 1)) * this.bubble.height + (BubblesManager.statusBarHeight + BubblesManager.dpToPx(2));
      // Slack is the column height beyond screenHeight, or zero when it fits. In that case minTop
      // equals maxTop and the margin cannot move.
      int minTop = maxTop - Math.max(group.size() * this.bubble.height + (BubblesManager.statusBarHeight + BubblesManager.dpToPx(2)) - BubblesManager.screenHeight, 0);
      this.bubble.layoutParams.topMargin = (Integer)animator.getAnimatedValue();
      // Below minTop snaps up and above maxTop snaps down. A value already in range is kept as
      // animated.
      if (this.bubble.layoutParams.topMargin < minTop) {
         this.bubble.layoutParams.topMargin = minTop;
      } else if (this.bubble.layoutParams.topMargin > maxTop) {
         this.bubble.layoutParams.topMargin = maxTop;
      }

      this.animation.manager.container.updateViewLayout(this.bubble.view.getView(), this.bubble.layoutParams);
   }
}
