/*
 * Builds the 750 ms animators that move a bubble or the head window. The axis argument picks
 * horizontal when it is 0 and vertical otherwise. One constructor chases a live touch event, one
 * tweens a margin between two fixed ints, and one moves the head window toward a point derived
 * from a bubble. Only the fixed-int form attaches AnimationEndListener, so it is the only form
 * whose onFinish is triggered.
 */
package com.oblevan.editor.animation;

import android.animation.ValueAnimator;
import android.view.MotionEvent;

class BubbleAnimation extends BaseAnimation {
   final BubblesManager manager;

   /**
    * The end value passed to ofObject is the MotionEvent itself. The Raw evaluators ignore it and
    * read the event's raw coordinate on every frame, so the target follows wherever that event
    * object reports.
    */
   public BubbleAnimation(BubblesManager manager, int start, float startPos, float touchOffset, MotionEvent event, int axis, BubbleItem bubble) {
      super(manager);
      this.manager = manager;
      if (axis == 0) {
         this.animator = ValueAnimator.ofObject(new RawXEvaluator(this, manager, startPos, event, touchOffset), start, event);
         this.animator.setDuration(750L);
         this.animator.setInterpolator(new ManagerInterpolator(manager, null));
         this.animator.addUpdateListener(new LeftMarginUpdater(this, manager, bubble));
      } else {
         this.animator = ValueAnimator.ofObject(new RawYEvaluator(this, manager, startPos, event, touchOffset), start, event);
         this.animator.setDuration(750L);
         this.animator.setInterpolator(new ManagerInterpolator(manager, null));
         this.animator.addUpdateListener(new TopMarginListener(this, manager, bubble));
      }

   }

   /**
    * Animates plainly from "from" to "to". With axis 0 it writes the bubble's leftMargin, and
    * otherwise its topMargin, through the listeners below.
    */
   public BubbleAnimation(BubblesManager manager, int from, int to, int axis, BubbleItem bubble) {
      super(manager);
      this.manager = manager;
      this.animator = ValueAnimator.ofInt(new int[]{from, to});
      this.animator.setDuration(750L);
      this.animator.setInterpolator(new ManagerInterpolator(manager, null));
      if (axis == 0) {
         this.animator.addUpdateListener(new LeftMarginListener(this, manager, bubble));
      } else {
         this.animator.addUpdateListener(new TopMarginPosListener(this, manager, bubble));
      }

      // Registered after the update listener. When the animator ends, AnimationEndListener calls
      // onFinish, which ReturnAnimation overrides.
      this.animator.addListener(new AnimationEndListener(this, manager));
   }

   /**
    * Animates the head window's x or y, taken from headParams, toward a target that
    * CenterXEvaluator or TopEvaluator recomputes from the bubble's current layoutParams on every
    * frame.
    */
   public BubbleAnimation(BubblesManager manager, int axis, BubbleItem bubble) {
      super(manager);
      this.manager = manager;
      if (axis == 0) {
         this.animator = ValueAnimator.ofObject(new CenterXEvaluator(this, manager, bubble), manager.headParams.x, bubble.layoutParams);
         this.animator.setDuration(750L);
         this.animator.setInterpolator(new ManagerInterpolator(manager, null));
         this.animator.addUpdateListener(new WindowXListener(this, manager));
      } else {
         this.animator = ValueAnimator.ofObject(new TopEvaluator(this, manager, bubble), manager.headParams.y, bubble.layoutParams);
         this.animator.setDuration(750L);
         this.animator.setInterpolator(new ManagerInterpolator(manager, null));
         this.animator.addUpdateListener(new WindowYAltListener(this, manager));
      }

   }
}
