/*
 * Clips its children to a rectangle whose top corners are rounded by 8dp. The clip path is rebuilt
 * on each size change and applied around child drawing in dispatchDraw. The rectangle reaches one
 * radius below the bottom, pushing the lower rounded corners out of view so the bottom stays
 * square.
 */
package com.orange.contultauorange.view.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.orange.contultauorange.util.AnimationHelper;

public class TopRoundedFrameLayout extends FrameLayout {

    /**
     * Reused across resizes and reset before each rebuild.
     */
    private final Path clipPath = new Path();
    private float cornerRadius = 0;

    public TopRoundedFrameLayout(Context context) {
        this(context, null);
    }

    public TopRoundedFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.cornerRadius = AnimationHelper.Helper.dpToPx(8f, getContext());
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Saving and restoring to the checkpoint keeps the clip from leaking into later drawing on
        // the same canvas.
        int checkpoint = canvas.save();
        canvas.clipPath(clipPath);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(checkpoint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The float-coordinate addRoundRect overload exists only from API 21; older versions use a
        // RectF and a radii array.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            clipPath.reset();
            clipPath.addRoundRect(0, 0, w, h + cornerRadius, cornerRadius,
                    cornerRadius, Path.Direction.CW);
            clipPath.close();
        } else {
            if (cornerRadius >= 1) {
                final float[] cornerArray = new float[8];
                // Fills the eight radii as x,y pairs for the four corners, all set to
                // cornerRadius.
                for (int i = 0; i < 4; i++) {
                    cornerArray[2 * i + 1] = cornerArray[2 * i] = cornerRadius;
                }
                clipPath.reset();
                clipPath.addRoundRect(new RectF(0, 0, w, h+ cornerRadius),
                        cornerArray, Path.Direction.CW);
                clipPath.close();
            }
        }
    }
}
