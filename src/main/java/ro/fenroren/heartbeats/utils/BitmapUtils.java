package ro.fenroren.heartbeats.utils;

import android.graphics.Bitmap;

/**
 * Bitmap helpers for the heartbeat views.
 */
public final class BitmapUtils {
    private BitmapUtils() {
    }

    /**
     * Scales the bitmap to the given size; a zero or negative size gives the bitmap unchanged.
     */
    public static Bitmap resize(Bitmap bitmap, int width, int height) {
        if (bitmap == null || width <= 0 || height <= 0) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
