package com.oblevan.editor.animation;

import android.view.MotionEvent;

/**
 * Tells a tap from a drag on a bubble at rest. A tap on a stack expands it and opens the top bubble's chat;
 * a tap on a bubble of its own opens its chat, or closes it when it is the one last opened.
 */
class BubbleTapHandler {
    private static BubbleView openedAlone;
    final BubbleItem host;
    private float downX, downY;
    private boolean tap;

    BubbleTapHandler(BubbleItem host) {
        this.host = host;
    }

    void onTouch(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                tap = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getRawX() - downX) > BubblesManager.dpToPx(10) || Math.abs(event.getRawY() - downY) > BubblesManager.dpToPx(10)) {
                    tap = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (tap && BubblesManager.selectedGroup == -1 && !host.overTrash) {
                    if (host.index >= 0) {
                        openedAlone = null;
                        host.view.getImageListener().onBubbleAnimated(host.manager.expand(host.index));
                    } else if (openedAlone == host.view) {
                        openedAlone = null;
                        host.view.getImageListener().onBubbleCancel(host.manager.getPosition(host.view));
                    } else {
                        openedAlone = host.view;
                        host.view.getImageListener().onBubbleAnimated(host.manager.getPosition(host.view));
                    }
                }
                tap = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                tap = false;
                break;
        }
    }
}
