package com.orange.contultauorange.view.arcbars;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Arc gauge: an open arc of 270 degrees whose share progress / max is drawn in the finished colour
 * over the unfinished track.
 */
public class ArcProgress extends View {
    private static final float ARC_ANGLE = 270f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int max = 100;
    private int progress = 0;
    private int finishedStrokeColor = Color.WHITE;
    private int unfinishedStrokeColor = Color.LTGRAY;

    public ArcProgress(Context context) {
        this(context, null);
    }

    public ArcProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(DpToPxKt.dpToPx(getResources(), 4f));
    }

    public int getMax() {
        return max;
    }

    /** A max of zero or below is ignored. */
    public void setMax(int max) {
        if (max > 0) {
            this.max = max;
            this.progress = Math.min(progress, max);
            invalidate();
        }
    }

    public int getProgress() {
        return progress;
    }

    /** Progress is kept between 0 and max. */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    public int getFinishedStrokeColor() {
        return finishedStrokeColor;
    }

    public void setFinishedStrokeColor(int finishedStrokeColor) {
        this.finishedStrokeColor = finishedStrokeColor;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Square: the height follows the width.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, width);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = paint.getStrokeWidth() / 2f;
        rect.set(inset, inset, getWidth() - inset, getHeight() - inset);
        float startAngle = 270f - ARC_ANGLE / 2f;
        float finishedSweep = max == 0 ? 0f : ARC_ANGLE * progress / max;
        paint.setColor(unfinishedStrokeColor);
        canvas.drawArc(rect, startAngle + finishedSweep, ARC_ANGLE - finishedSweep, false, paint);
        if (finishedSweep > 0f) {
            paint.setColor(finishedStrokeColor);
            canvas.drawArc(rect, startAngle, finishedSweep, false, paint);
        }
    }
}
