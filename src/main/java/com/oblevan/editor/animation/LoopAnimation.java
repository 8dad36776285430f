/*
 * Runs an endless animator whose only job is to call ChainFollowListener once per frame. It holds
 * frameIndex, the shared frame counter that the listener reads and advances.
 */
package com.oblevan.editor.animation;

import android.animation.ValueAnimator;

class LoopAnimation extends BaseAnimation {
   final BubblesManager manager;
   int frameIndex;

   public LoopAnimation(BubblesManager manager, BubbleItem bubble, int[] leftMargins, int[] topMargins) {
      super(manager);
      this.manager = manager;
      // Starting at 0 makes the first frame fill the history buffers instead of reading from them.
      this.frameIndex = 0;

      // The single animated value is never read. No duration is set, so ValueAnimator's default
      // applies, and INFINITE repeats keep frame callbacks coming until the animator is stopped.
      this.animator = ValueAnimator.ofInt(new int[]{0});
      this.animator.setRepeatCount(ValueAnimator.INFINITE);
      this.animator.addUpdateListener(new ChainFollowListener(this, manager, leftMargins, bubble, topMargins));
   }
}
