// Stands in for com.xiaopo.flying:puzzle's PuzzleView (not served): draws its pieces, each centre-cropped
// into an area of its PuzzleLayout, with the dividing lines and the outer frame when asked.
package com.xiaopo.flying.puzzle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class PuzzleView extends View {
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint piecePaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final List<Bitmap> pieces = new ArrayList<>();
    private PuzzleLayout puzzleLayout;
    private boolean needDrawLine;
    private boolean needDrawOuterLine;
    private boolean touchEnable = true;

    public PuzzleView(Context context) {
        this(context, null);
    }

    public PuzzleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(Color.WHITE);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(4f);
    }

    public void setPuzzleLayout(PuzzleLayout puzzleLayout) {
        pieces.clear();
        this.puzzleLayout = puzzleLayout;
        invalidate();
    }

    public PuzzleLayout getPuzzleLayout() {
        return puzzleLayout;
    }

    public void addPiece(Bitmap bitmap) {
        if (puzzleLayout != null && pieces.size() < puzzleLayout.getAreaCount()) {
            pieces.add(bitmap);
            invalidate();
        }
    }

    public void addPieces(List<Bitmap> bitmaps) {
        for (Bitmap bitmap : bitmaps) {
            addPiece(bitmap);
        }
    }

    public void setNeedDrawLine(boolean needDrawLine) {
        this.needDrawLine = needDrawLine;
        invalidate();
    }

    public void setNeedDrawOuterLine(boolean needDrawOuterLine) {
        this.needDrawOuterLine = needDrawOuterLine;
        invalidate();
    }

    public void setTouchEnable(boolean touchEnable) {
        this.touchEnable = touchEnable;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (puzzleLayout == null) {
            return;
        }
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < puzzleLayout.getAreaCount(); i++) {
            RectF fraction = puzzleLayout.getArea(i);
            RectF area = new RectF(getPaddingLeft() + fraction.left * width, getPaddingTop() + fraction.top * height,
                    getPaddingLeft() + fraction.right * width, getPaddingTop() + fraction.bottom * height);
            if (i < pieces.size()) {
                Bitmap piece = pieces.get(i);
                float scale = Math.max(area.width() / piece.getWidth(), area.height() / piece.getHeight());
                Matrix matrix = new Matrix();
                matrix.postScale(scale, scale);
                matrix.postTranslate(area.centerX() - piece.getWidth() * scale / 2f,
                        area.centerY() - piece.getHeight() * scale / 2f);
                canvas.save();
                canvas.clipRect(area);
                canvas.drawBitmap(piece, matrix, piecePaint);
                canvas.restore();
            }
            if (needDrawLine) {
                canvas.drawRect(area, linePaint);
            }
        }
        if (needDrawOuterLine) {
            canvas.drawRect(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + width, getPaddingTop() + height, linePaint);
        }
    }
}
