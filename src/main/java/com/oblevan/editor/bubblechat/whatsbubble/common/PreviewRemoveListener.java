/*
 * Last step of the preview chain: after the fade-out it removes the preview layout from the window
 * and drops the bubble's entry from the static previewLayouts map for its key.
 */
package com.oblevan.editor.bubblechat.whatsbubble.common;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.LinearLayout;

import java.util.HashMap;

class PreviewRemoveListener extends AnimatorListenerAdapter {
    final PreviewFadeOutListener parent;

    PreviewRemoveListener(PreviewFadeOutListener fadeOutListener) {
        this.parent = fadeOutListener;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        BubbleChatManager.windowHelper.removeLayout(parent.layout);
        // The entry may already be gone, for example after a grouped preview cleared the map for
        // this key.
        if (((HashMap<BubbleItem, LinearLayout>) BubbleChatManager.previewLayouts.get(parent.outer.key)).containsKey(parent.outer.bubble)) {
            ((HashMap<BubbleItem, LinearLayout>) BubbleChatManager.previewLayouts.get(parent.outer.key)).remove(parent.outer.bubble);
        }
    }
}
