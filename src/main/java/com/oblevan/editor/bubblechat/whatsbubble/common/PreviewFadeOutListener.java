/*
 * Second step of the preview chain: when the fade-in ends it waits 2000 ms, fades the preview to
 * transparent over 100 ms, then hands off to a PreviewRemoveListener.
 */
package com.oblevan.editor.bubblechat.whatsbubble.common;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.LinearLayout;

class PreviewFadeOutListener extends AnimatorListenerAdapter {
    final BubblePreviewTask outer;
    final LinearLayout layout;

    PreviewFadeOutListener(BubblePreviewTask outer, LinearLayout previewLayout) {
        this.outer = outer;
        this.layout = previewLayout;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        layout.animate().alpha(0.0f).setStartDelay(2000).setDuration(100).setListener(new PreviewRemoveListener(this)).withLayer();
    }
}
