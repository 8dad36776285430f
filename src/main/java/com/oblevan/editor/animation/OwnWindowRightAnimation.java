/*
 * Bubble animation toward the own-window right side; on finish it asks the host to restack, only
 * when the host's relayout flag is set.
 */
package com.oblevan.editor.animation;

class OwnWindowRightAnimation extends BubbleAnimation {
   final BubblesManager host;

   OwnWindowRightAnimation(BubblesManager host, int from, int to, int axis, BubbleItem bubble) {
      super(host, from, to, axis, bubble);
      this.host = host;
   }

   @Override
   void onFinish() {
      BubblesManager target = this.host;
      if (target.needsRelayout) {
         target.restack();
      }

   }
}
