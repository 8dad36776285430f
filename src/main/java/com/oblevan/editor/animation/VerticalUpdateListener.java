/*
 * Moves the head window vertically as a ShiftAnimation runs: each frame copies the animated
 * integer into headParams.y and applies it through the window manager.
 */
package com.oblevan.editor.animation;

import android.animation.ValueAnimator;

class VerticalUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final ShiftAnimation scaleOwner;
    final BubblesManager manager;

    VerticalUpdateListener(ShiftAnimation shiftAnimation, BubblesManager bubblesManager) {
        this.scaleOwner = shiftAnimation;
        this.manager = bubblesManager;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animated value must be an Integer, or the cast throws ClassCastException.
        this.scaleOwner.manager.headParams.y = ((Integer) valueAnimator.getAnimatedValue()).intValue();
        this.scaleOwner.manager.windowManager.updateViewLayout(this.scaleOwner.manager.head.getView(), this.scaleOwner.manager.headParams);
    }
}
