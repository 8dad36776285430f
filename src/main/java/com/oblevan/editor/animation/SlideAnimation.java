/*
 * Decelerating slides of a bubble or its window. The listeners clamp each frame to the allowed
 * range.
 */
package com.oblevan.editor.animation;

import android.animation.ValueAnimator;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;

class SlideAnimation extends BaseAnimation {
   final BubblesManager manager;

   public SlideAnimation(BubblesManager manager, int distance, int axis, BubbleItem bubble) {
      super(manager);
      this.manager = manager;
      int[] values;
      if (axis == 0) {
         values = new int[2];
         values[0] = bubble.layoutParams.leftMargin;
         // Subtracts the converted distance, so a positive distance moves the bubble left or up.
         values[1] = values[0] - BubblesManager.dpToPx(distance);
         this.animator = ValueAnimator.ofInt(values);
         this.animator.setDuration(750L);
         this.animator.setInterpolator(new DecelerateInterpolator());
         // Horizontal frames are clamped by LeftMarginClampListener and vertical ones by
         // TopMarginClampListener, both to the bubble's group range.
         this.animator.addUpdateListener(new LeftMarginClampListener(this, manager, bubble));
      } else {
         values = new int[2];
         values[0] = bubble.layoutParams.topMargin;
         values[1] = values[0] - BubblesManager.dpToPx(distance);
         this.animator = ValueAnimator.ofInt(values);
         this.animator.setDuration(750L);
         this.animator.setInterpolator(new DecelerateInterpolator());
         this.animator.addUpdateListener(new TopMarginClampListener(this, manager, bubble));
      }

   }

   public SlideAnimation(BubblesManager manager, int targetTop, BubbleItem bubble) {
      super(manager);
      this.manager = manager;

      // If any group or window lookup throws, it is caught, and this constructor leaves animator
      // without assigning it here.
      try {
         int groupId = bubble.index;
         // A non-negative group index selects the group's first window. Otherwise the window at
         // the bubble's own position in its group is used.
         DragItemView window = (DragItemView)(groupId >= 0 ? ((ArrayList)BubblesManager.groupWindows.get(groupId)).get(0) : ((ArrayList)BubblesManager.groupWindows.get(groupId)).get(((ArrayList)BubblesManager.bubbleGroups.get(bubble.index)).indexOf(bubble)));
         int topMargin = bubble.layoutParams.topMargin;
         // Moves away from targetTop by half the gap. For example, topMargin 400 and targetTop 600
         // end at 400 + (-200)/2 = 300.
         int[] values = new int[]{topMargin, topMargin + (topMargin - targetTop) / 2};
         this.animator = ValueAnimator.ofInt(values);
         this.animator.setDuration(500L);
         this.animator.setInterpolator(new DecelerateInterpolator());
         this.animator.addUpdateListener(new ClampedTopListener(this, manager, bubble, window));
      } catch (Exception e) {
      }

   }
}
