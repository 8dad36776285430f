/*
 * Interpolates the head window's y from a start value toward a target derived from the bubble's
 * top margin; the end value passed in is ignored.
 */
package com.oblevan.editor.animation;

import android.animation.TypeEvaluator;

class TopMarginEvaluator implements TypeEvaluator {
    final ShiftAnimation shiftAnimation;
    final BubblesManager manager;
    final BubbleItem item;

    TopMarginEvaluator(ShiftAnimation shiftAnimation, BubblesManager bubblesManager, BubbleItem bubbleItem) {
        this.shiftAnimation = shiftAnimation;
        this.manager = bubblesManager;
        this.item = bubbleItem;
    }

    @Override
    public Object evaluate(float f, Object obj, Object obj2) {
        Integer start = (Integer) obj;
        // Target is topMargin/10 + realScreenHeight - min(dpToPx(175), 0.4*height), and the result
        // is truncated to int. Example: start 1400, target 1535 and f 0.5 give 1467.
        return (int) (start.intValue()
                + (this.item.layoutParams.topMargin / 10 + (BubblesManager.realScreenHeight - (int) Math.min(BubblesManager.dpToPx(175), BubblesManager.realScreenHeight * 0.4f)) - start.intValue()) * f);
    }
}
