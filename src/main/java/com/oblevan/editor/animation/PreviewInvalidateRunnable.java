/*
 * Runs after a layout step while the manager is not showing: it redraws the bubble's preview, then
 * may queue hiding the container.
 */
package com.oblevan.editor.animation;

class PreviewInvalidateRunnable implements Runnable {
   final LayoutRunnable owner;

   PreviewInvalidateRunnable(LayoutRunnable owner) {
      this.owner = owner;
   }

   @Override
   public void run() {
      ShowBubbleRunnable show = this.owner.owner;
      if (!show.manager.isShowing) {
         show.bubble.view.getPreview().invalidate();
         // Hiding waits until the shared counter equals the number of group windows.
         if (this.owner.owner.counter[0] == BubblesManager.groupWindows.size()) {
            this.owner.owner.manager.container.post(new HideContainerRunnable(this));
         }

      }
   }
}
