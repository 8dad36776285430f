/*
 * Bubble animation for the left edge whose finish step restacks the host's bubbles, but only when
 * the host has flagged a relayout.
 */
package com.oblevan.editor.animation;

class LeftEdgeAnimation extends BubbleAnimation {
   final BubblesManager host;

   LeftEdgeAnimation(BubblesManager host, int from, int to, int axis, BubbleItem bubble) {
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
