/*
 * Hides the bubble container when it runs, but only if the manager is not showing at that moment.
 */
package com.oblevan.editor.animation;

import android.view.View;

class HideLayoutRunnable implements Runnable {
   final InvalidateRunnable host;

   HideLayoutRunnable(InvalidateRunnable host) {
      this.host = host;
   }

   @Override
   public void run() {
      BubblesManager manager = this.host.owner.owner.host;
      // The flag is read when the runnable executes rather than when it was created, so a show
      // that happens in between keeps the container visible.
      if (!manager.isShowing) {
         manager.container.setVisibility(View.GONE);
      }

   }
}
