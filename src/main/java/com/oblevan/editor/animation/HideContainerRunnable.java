/*
 * Last step of the posted show chain: hides the shared container when the manager is not showing.
 */
package com.oblevan.editor.animation;

class HideContainerRunnable implements Runnable {
   final PreviewInvalidateRunnable owner;

   HideContainerRunnable(PreviewInvalidateRunnable owner) {
      this.owner = owner;
   }

   @Override
   public void run() {
      BubblesManager manager = this.owner.owner.owner.manager;
      if (!manager.isShowing) {
         // 8 is View.GONE, so the container also leaves layout.
         manager.container.setVisibility(8);
      }

   }
}
