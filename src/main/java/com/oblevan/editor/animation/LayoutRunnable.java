/*
 * Second posted step after ShowBubbleRunnable: it asks the bubble's preview for a new layout, then
 * posts PreviewInvalidateRunnable for the following pass.
 */
package com.oblevan.editor.animation;

class LayoutRunnable implements Runnable {
   final ShowBubbleRunnable owner;

   LayoutRunnable(ShowBubbleRunnable owner) {
      this.owner = owner;
   }

   @Override
   public void run() {
      ShowBubbleRunnable show = this.owner;
      // Each step rechecks isShowing, so the chain stops if the manager starts showing between
      // posts.
      if (!show.manager.isShowing) {
         show.bubble.view.getPreview().requestLayout();
         this.owner.manager.container.post(new PreviewInvalidateRunnable(this));
      }

   }
}
