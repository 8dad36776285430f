/*
 * Animator listener attached to the lateral chat's fade-in; it keeps its callback but does nothing
 * when the animation ends.
 */
package com.oblevan.editor.bubblechat.whatsbubble.common;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class EmptyFadeListener extends AnimatorListenerAdapter {

    final BubbleAnimationCallback parent;

    EmptyFadeListener(BubbleAnimationCallback animationCallback) {
        parent = animationCallback;
    }

    @Override
    public void onAnimationEnd(Animator animator) {

    }
}
