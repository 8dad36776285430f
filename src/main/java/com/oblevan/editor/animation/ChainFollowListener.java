/*
 * Makes a bubble group trail its head. Each tick of LoopAnimation's endless animator reads the
 * head's margins into ring buffers, and every other group entry copies an older buffered position
 * plus a small side offset. LoopAnimation owns frameIndex, which both classes share: it starts at
 * 0 and this listener advances it once per successful frame.
 */
package com.oblevan.editor.animation;

import android.animation.ValueAnimator;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.Arrays;

class ChainFollowListener implements ValueAnimator.AnimatorUpdateListener {
   final LoopAnimation owner;
   final BubblesManager manager;
   final int[] leftMargins;
   final BubbleItem bubble;
   final int[] topMargins;

   ChainFollowListener(LoopAnimation owner, BubblesManager manager, int[] leftMargins, BubbleItem bubble, int[] topMargins) {
      this.owner = owner;
      this.manager = manager;
      this.leftMargins = leftMargins;
      this.bubble = bubble;
      this.topMargins = topMargins;
   }

   @Override
   public void onAnimationUpdate(ValueAnimator animator) {
      try {
         // On the first frame, every history slot is filled with the head's current position, so
         // followers have a valid value to read before real history exists.
         if (this.owner.frameIndex == 0) {
            Arrays.fill(this.leftMargins, this.bubble.layoutParams.leftMargin);
            Arrays.fill(this.topMargins, this.bubble.layoutParams.topMargin);
         } else {
            ArrayList group = (ArrayList)BubblesManager.bubbleGroups.get(this.bubble.index);

            int next;
            // The last entry in the group is skipped, and only the earlier entries are
            // repositioned.
            for(int index = 0; index < group.size() - 1; index = next) {
               BubbleItem item = (BubbleItem)group.get(index);
               RelativeLayout.LayoutParams params = item.layoutParams;
               // The horizontal offset shrinks toward the end of the group. With 3 entries, index
               // 0 sits 2 steps of dpToPx(5) out and index 1 sits 1 step out, multiplied by
               // snapSide to pick the direction.
               int groupSize = ((ArrayList)BubblesManager.bubbleGroups.get(this.bubble.index)).size();
               next = index + 1;
               // followers replay an older position of the head from the history buffers
               params.leftMargin = (groupSize - next) * BubblesManager.dpToPx(5) * this.bubble.snapSide + this.leftMargins[Math.max((this.owner.frameIndex - ((group.size() - index) * 2 + 1)) % this.leftMargins.length, 0)];
               // The delay is (size - index) * 2 + 1 frames. With 3 entries, index 0 lags 7 frames
               // and index 1 lags 5. Early on, the modulo of a negative number is negative, and
               // Math.max clamps it to slot 0, which holds the fill value.
               item.layoutParams.topMargin = this.topMargins[Math.max((this.owner.frameIndex - ((group.size() - index) * 2 + 1)) % this.topMargins.length, 0)];
               this.owner.manager.container.updateViewLayout(item.view.getView(), item.layoutParams);
            }

            // Records the head's margins into slot (frame - 1) % length after the followers have
            // read, so this frame's write does not feed the same frame's reads.
            int[] lefts = this.leftMargins;
            int frame = this.owner.frameIndex;
            int slot = (frame - 1) % lefts.length;
            RelativeLayout.LayoutParams headParams = this.bubble.layoutParams;
            lefts[slot] = headParams.leftMargin;
            int[] tops = this.topMargins;
            tops[(frame - 1) % tops.length] = headParams.topMargin;
         }

         // Inside the try block, so a frame that throws does not advance frameIndex.
         ++this.owner.frameIndex;
      } catch (Exception e) {
      }

   }
}
