package com.oblevan.editor.common.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.oblevan.editor.R;

/* Circular progress view: a ring filled by the progress with the percentage inside, and a check mark when finished. */
public class FreshDownloadView extends View {

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    private final Path checkPath = new Path();
    private float radius;
    private int progress;
    private boolean running;
    private boolean finished;

    public FreshDownloadView(Context context) {
        this(context, null);
    }

    public FreshDownloadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FreshDownloadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FreshDownloadView, defStyleAttr, 0);
        radius = a.getDimension(R.styleable.FreshDownloadView_circular_radius, 48 * density);
        float strokeWidth = a.getDimension(R.styleable.FreshDownloadView_circular_width, 4 * density);
        int circleColor = a.getColor(R.styleable.FreshDownloadView_circular_color, Color.LTGRAY);
        int progressColor = a.getColor(R.styleable.FreshDownloadView_circular_progress_color, Color.DKGRAY);
        float textSize = a.getDimension(R.styleable.FreshDownloadView_progress_text_size, 16 * density);
        a.recycle();

        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(strokeWidth);
        circlePaint.setColor(circleColor);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(progressColor);
        textPaint.setColor(progressColor);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public boolean isRunning() {
        return running;
    }

    public void updateProgress(int value) {
        progress = Math.max(0, Math.min(100, value));
        running = true;
        finished = false;
        invalidate();
    }

    public void finishProgress() {
        progress = 100;
        running = false;
        finished = true;
        invalidate();
    }

    public void reset() {
        progress = 0;
        running = false;
        finished = false;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) Math.ceil(2 * radius + circlePaint.getStrokeWidth());
        setMeasuredDimension(resolveSize(size + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(size + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        arcBounds.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawCircle(cx, cy, radius, circlePaint);
        canvas.drawArc(arcBounds, -90, 360f * progress / 100f, false, progressPaint);
        if (finished) {
            checkPath.reset();
            checkPath.moveTo(cx - radius * 0.4f, cy);
            checkPath.lineTo(cx - radius * 0.1f, cy + radius * 0.3f);
            checkPath.lineTo(cx + radius * 0.45f, cy - radius * 0.3f);
            canvas.drawPath(checkPath, progressPaint);
        } else {
            float textY = cy - (textPaint.descent() + textPaint.ascent()) / 2f;
            canvas.drawText(progress + "%", cx, textY, textPaint);
        }
    }
}
