/*
 * Fixed-range bubble move from a vertical drag. When it ends, it may ask the manager to restack
 * its bubbles.
 */
package com.oblevan.editor.animation;

class ReturnAnimation extends BubbleAnimation {
   final VerticalDragTouch dragTouch;
   final int mode;

   ReturnAnimation(VerticalDragTouch dragTouch, int from, int to, int axis, BubbleItem bubble, int mode) {
      // Uses the from/to constructor, which is the one that registers AnimationEndListener, so
      // onFinish below is actually called.
      super(dragTouch.owner.manager, from, to, axis, bubble);
      this.dragTouch = dragTouch;
      this.mode = mode;
   }

   @Override
   void onFinish() {
      // Only mode 0, combined with the manager's needsRelayout flag, triggers restack. Any other
      // mode finishes with no extra work.
      if (this.mode == 0) {
         BubblesManager manager = this.dragTouch.owner.manager;
         if (manager.needsRelayout) {
            manager.restack();
         }
      }

   }
}
