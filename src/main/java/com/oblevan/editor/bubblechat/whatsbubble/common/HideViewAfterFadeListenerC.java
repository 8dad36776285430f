/*
 * Listener that waits for its animation to end, then removes the stored view from the window via
 * the manager's window helper, keeping it visible until then.
 */
package com.oblevan.editor.bubblechat.whatsbubble.common;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class HideViewAfterFadeListenerC extends AnimatorListenerAdapter {
    final BubbleChatManager host;
    final View view;

    HideViewAfterFadeListenerC(BubbleChatManager bubbleService, View view) {
        this.host = bubbleService;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        host.windowHelper.removeLayout(this.view);
    }
}
