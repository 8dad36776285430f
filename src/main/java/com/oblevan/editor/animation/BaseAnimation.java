package com.oblevan.editor.animation;

import android.animation.ValueAnimator;

/**
 * Wraps one ValueAnimator; start() returns the wrapper so it can be kept and cancelled later.
 * Subclasses build the animator; their end listeners call onFinish().
 */
class BaseAnimation {
    ValueAnimator animator;

    BaseAnimation(BubblesManager manager) {
    }

    BaseAnimation start() {
        if (animator != null) {
            animator.start();
        }
        return this;
    }

    boolean isRunning() {
        return animator != null && animator.isRunning();
    }

    void cancel() {
        if (animator != null) {
            animator.cancel();
        }
    }

    void onFinish() {
    }
}
