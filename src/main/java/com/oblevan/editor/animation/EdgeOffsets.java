package com.oblevan.editor.animation;

/**
 * How much of a bubble stays on screen at each edge, and how far off screen a bubble starts when it slides in.
 */
class EdgeOffsets {
    static float leftWeight = 0.2f;
    static float rightWeight = 0.8f;
    // Raised to the widest bubble by BubbleItem.
    static int hideOffset;
}
