package com.oblevan.editor.animation;

class HideChildRunnable implements Runnable {
   final InvalidateRunnable2 owner;

   HideChildRunnable(InvalidateRunnable2 owner) {
      this.owner = owner;
   }

   @Override
   public void run() {
      BubblesManager manager = this.owner.owner.owner.manager;
      if (!manager.isShowing) {
         manager.container.setVisibility(8);
      }

   }
}
