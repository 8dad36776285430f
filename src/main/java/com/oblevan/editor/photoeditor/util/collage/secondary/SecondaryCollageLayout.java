package com.oblevan.editor.photoeditor.util.collage.secondary;

import com.xiaopo.flying.puzzle.Line;
import com.xiaopo.flying.puzzle.StraightPuzzleLayout;

// Collages with one large photo: theme 0 puts it on top of a row of the others, theme 1 left of a column of them.
public class SecondaryCollageLayout extends StraightPuzzleLayout {
    public static final int THEME_COUNT = 2;

    private final int pieceCount;
    private final int theme;

    public SecondaryCollageLayout(int pieceCount, int theme) {
        this.pieceCount = pieceCount;
        this.theme = theme;
    }

    public int getLayoutNumber() {
        return theme;
    }

    @Override
    public void layout() {
        Line.Direction main = theme == 0 ? Line.Direction.HORIZONTAL : Line.Direction.VERTICAL;
        Line.Direction rest = theme == 0 ? Line.Direction.VERTICAL : Line.Direction.HORIZONTAL;
        addLine(0, main, 0.6f);
        cutAreaEqualPart(1, pieceCount - 1, rest);
    }
}
