package com.oblevan.editor.photoeditor.util.collage.primary;

import com.xiaopo.flying.puzzle.Line;
import com.xiaopo.flying.puzzle.StraightPuzzleLayout;

// Evenly cut collages: theme 0 stacks the photos in rows, theme 1 sets them side by side, theme 2 makes a grid.
public class PrimaryCollageLayout extends StraightPuzzleLayout {
    public static final int THEME_COUNT = 3;

    private final int pieceCount;
    private final int theme;

    public PrimaryCollageLayout(int pieceCount, int theme) {
        this.pieceCount = pieceCount;
        this.theme = theme;
    }

    public int getLayoutNumber() {
        return theme;
    }

    @Override
    public void layout() {
        if (theme == 0) {
            cutAreaEqualPart(0, pieceCount, Line.Direction.HORIZONTAL);
        } else if (theme == 1) {
            cutAreaEqualPart(0, pieceCount, Line.Direction.VERTICAL);
        } else {
            int rows = (int) Math.round(Math.sqrt(pieceCount));
            cutAreaEqualPart(0, rows, Line.Direction.HORIZONTAL);
            for (int row = rows - 1; row >= 0; row--) {
                cutAreaEqualPart(row, pieceCount / rows + (row < pieceCount % rows ? 1 : 0), Line.Direction.VERTICAL);
            }
        }
    }
}
