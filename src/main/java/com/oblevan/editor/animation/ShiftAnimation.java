package com.oblevan.editor.animation;

/**
 * Moves a bubble along one axis (from, to), or moves the trash target after a bubble (axis only).
 */
class ShiftAnimation extends BubbleAnimation {
    ShiftAnimation(BubblesManager manager, int from, int to, int axis, BubbleItem bubble) {
        super(manager, from, to, axis, bubble);
    }

    ShiftAnimation(BubblesManager manager, int axis, BubbleItem bubble) {
        super(manager, axis, bubble);
    }
}
