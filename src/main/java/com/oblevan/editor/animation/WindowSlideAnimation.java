/*
 * Drops either the head window or a bubble off the bottom of the screen in 250 ms with
 * accelerating motion. SlideEndListener is notified when the slide ends.
 */
package com.oblevan.editor.animation;

import android.animation.ValueAnimator;
import android.view.animation.AccelerateInterpolator;

class WindowSlideAnimation extends BaseAnimation {
   final BubblesManager manager;

   public WindowSlideAnimation(BubblesManager manager) {
      super(manager);
      this.manager = manager;
      // The target is realScreenHeight + 200, 200 px past the bottom edge, so the window ends
      // fully off screen.
      this.animator = ValueAnimator.ofInt(new int[]{manager.headParams.y, BubblesManager.realScreenHeight + 200});
      this.animator.setDuration(250L);
      this.animator.setInterpolator(new AccelerateInterpolator());
      this.animator.addUpdateListener(new WindowYListener(this, manager));
      this.animator.addListener(new SlideEndListener(this, manager));
   }

   public WindowSlideAnimation(BubblesManager manager, BubbleItem bubble) {
      super(manager);
      this.manager = manager;
      // Same drop for a single bubble, starting from its current topMargin, with each frame
      // written by TopMarginUpdater.
      this.animator = ValueAnimator.ofInt(new int[]{bubble.layoutParams.topMargin, BubblesManager.realScreenHeight + 200});
      this.animator.setDuration(250L);
      this.animator.setInterpolator(new AccelerateInterpolator());
      this.animator.addUpdateListener(new TopMarginUpdater(this, manager, bubble));
      this.animator.addListener(new SlideEndListener(this, manager));
   }
}
