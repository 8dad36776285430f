/*
 * Sets the manager's container to GONE when run, but skips this if isShowing has become true by
 * then.
 */
package com.oblevan.editor.animation;

import android.view.View;

class HideRootRunnable implements Runnable {
   final BubblesManager manager;

   HideRootRunnable(BubblesManager manager) {
      this.manager = manager;
   }

   @Override
   public void run() {
      if (!manager.isShowing) {
         manager.container.setVisibility(View.GONE);
      }

   }
}
