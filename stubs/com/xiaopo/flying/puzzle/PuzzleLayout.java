// Stands in for com.xiaopo.flying:puzzle's PuzzleLayout (not served): a layout of areas (fractions of the
// puzzle's bounds) that a PuzzleView fills with pieces.
package com.xiaopo.flying.puzzle;

import android.graphics.RectF;

public interface PuzzleLayout {
    int getAreaCount();

    // the area at position, in fractions (0..1) of the puzzle's width and height
    RectF getArea(int position);
}
