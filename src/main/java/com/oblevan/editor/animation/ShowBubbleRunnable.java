/*
 * First of a chain of runnables posted to the container. It shows the bubble's preview and hides
 * its body with zero alpha, then posts LayoutRunnable for the next pass.
 */
package com.oblevan.editor.animation;

import android.view.View;

class ShowBubbleRunnable implements Runnable {
   final BubblesManager manager;
   final BubbleItem bubble;
   final int[] counter;

   ShowBubbleRunnable(BubblesManager manager, BubbleItem bubble, int[] counter) {
      this.manager = manager;
      this.bubble = bubble;
      this.counter = counter;
   }

   @Override
   public void run() {
      // Nothing happens if the manager is already showing when this runs.
      if (!this.manager.isShowing) {
         this.bubble.view.getPreview().setVisibility(View.VISIBLE);
         this.bubble.view.getBody().setAlpha(0.0F);
         this.manager.container.post(new LayoutRunnable(this));
      }

   }
}
