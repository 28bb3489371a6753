/*
 * Works out widget dimensions and text sizes and stores the widget size in PlainPreferences so
 * that other code can read it back. computeWidgetSize takes the size from the display,
 * setWidgetSize stores explicit values, and getWidgetWidth reads the stored width.
 */
package com.orange.contultauorange.widget;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.DisplayMetrics;

import com.orange.contultauorange.global.PlainPreferences;

public class WidgetSizeHelper {
    /**
     * Width to height ratio applied in computeWidgetSize: height = width / ratio.
     */
    private static final float WIDGET_RATIO = 2.0606062F;
    private static final String WIDGET_WIDTH_IN_PIXELS = "widgetWidthInPixels";
    private static final String WIDGET_HEIGHT_IN_PIXELS = "widgetHeightInPixels";
    private static final WidgetSizeHelper INSTANCE = new WidgetSizeHelper();

    private WidgetSizeHelper() {
    }

    public static float dpToPixels(float dp, Context context) {
        float xdpi = context.getResources().getDisplayMetrics().densityDpi;
        // Scales by densityDpi / 160; for example 10 dp at 480 dpi gives 30 px.
        return dp * (xdpi / DisplayMetrics.DENSITY_DEFAULT);
    }

    public static WidgetSizeHelper getInstance() {
        return INSTANCE;
    }

    private void setWidgetHeight(int newHeight) {
        // Stored as a long and cast back to int when read.
        PlainPreferences.putLong(WIDGET_HEIGHT_IN_PIXELS, newHeight);
    }

    private void setWidgetWidth(int newWidth) {
        PlainPreferences.putLong(WIDGET_WIDTH_IN_PIXELS, newWidth);
    }

    /**
     * Starts at 200 and steps down 1 unit at a time until the measured text width is no larger
     * than maxWidth. Empty text measures 0 wide, so it returns 200 for any maxWidth of 0 or more.
     */
    public float getFittingTextSize(String text, int maxWidth) {
        Paint myPaint = new Paint();
        Rect bounds = new Rect();

        float textSize = 200f;
        float step = 1;
        myPaint.setTextSize(textSize);
        myPaint.getTextBounds(text, 0, text.length(), bounds);

        while (bounds.width() > maxWidth) {
            textSize -= step;
            myPaint.setTextSize(textSize);
            myPaint.getTextBounds(text, 0, text.length(), bounds);

        }
        return textSize;
    }

    public int getWidgetWidth() {
        return (int) PlainPreferences.getLong(WIDGET_WIDTH_IN_PIXELS);
    }

    public void computeWidgetSize(Context context) {
        float displayWidth = context.getResources().getDisplayMetrics().widthPixels;
        float decrementWidth = displayWidth / 12f;
        // Uses 11/12 of the screen width; for example 1080 px gives 1080 - 90 = 990.
        int newWidth = (int) (displayWidth - decrementWidth);
        setWidgetWidth(newWidth);

        // Continuing the example, 990 / 2.0606062 ≈ 480.4, which truncates to 480.
        int newHeight = (int) (newWidth * 1f / WIDGET_RATIO);
        setWidgetHeight(newHeight);
    }

    public void setWidgetSize(int width, int height) {
        setWidgetHeight(height);
        setWidgetWidth(width);
    }
}
