// Stands in for com.xiaopo.flying:puzzle's StraightPuzzleLayout (not served): starts from one area covering
// the bounds; layout() cuts it with straight lines into the areas of the layout.
package com.xiaopo.flying.puzzle;

import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

public abstract class StraightPuzzleLayout implements PuzzleLayout {
    private final List<RectF> areas = new ArrayList<>();
    private boolean laidOut;

    public abstract void layout();

    private void ensureLayout() {
        if (!laidOut) {
            laidOut = true;
            areas.add(new RectF(0f, 0f, 1f, 1f));
            layout();
        }
    }

    @Override
    public int getAreaCount() {
        ensureLayout();
        return areas.size();
    }

    @Override
    public RectF getArea(int position) {
        ensureLayout();
        return new RectF(areas.get(position));
    }

    // splits the area at position in two: a HORIZONTAL line at ratio of its height, a VERTICAL one of its width
    protected void addLine(int position, Line.Direction direction, float ratio) {
        RectF area = areas.remove(position);
        RectF first = new RectF(area);
        RectF second = new RectF(area);
        if (direction == Line.Direction.HORIZONTAL) {
            first.bottom = second.top = area.top + area.height() * ratio;
        } else {
            first.right = second.left = area.left + area.width() * ratio;
        }
        areas.add(position, second);
        areas.add(position, first);
    }

    // cuts the area at position into part equal areas along direction
    protected void cutAreaEqualPart(int position, int part, Line.Direction direction) {
        for (int i = part; i > 1; i--) {
            addLine(position, direction, 1f / i * (i - 1));
        }
    }

    // cuts the area at position into a grid of (hSize + 1) rows and (vSize + 1) columns
    protected void cutAreaEqualPart(int position, int hSize, int vSize) {
        cutAreaEqualPart(position, hSize + 1, Line.Direction.HORIZONTAL);
        for (int row = hSize; row >= 0; row--) {
            cutAreaEqualPart(position + row, vSize + 1, Line.Direction.VERTICAL);
        }
    }
}
