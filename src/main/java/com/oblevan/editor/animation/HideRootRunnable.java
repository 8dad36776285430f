package com.oblevan.editor.animation;

class HideRootRunnable implements Runnable {
   final BubblesManager manager;

   HideRootRunnable(BubblesManager manager) {
      this.manager = manager;
   }

   @Override
   public void run() {
      BubblesManager manager = this.manager;
      if (!manager.isShowing) {
         manager.container.setVisibility(8);
      }

   }
}
