package ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Build;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import androidx.appcompat.content.res.AppCompatResources;

/**
 * Class responsible for holding logic and methods used exclusively by {@link CustomToast}
 * in order to perform its required operations successfully.
 */
@SuppressWarnings("deprecation")
final class ToastUtils {

    /**
     * Resolves a color resource id to its ARGB value, for example ColorIds.errorColor.
     */
    @ColorInt
    static int getColor(Context context, @ColorRes int id) {
        return ContextCompat.getColor(context, id);
    }

    /**
     * This method can be used to retrieve a reference to an object
     * of type {@link Drawable} (or any subclass) from the {@code Context}
     * provided.
     *
     * @param context the application's {@link Context}
     * @param id      the resource identifier for the {@link Drawable}
     * @return the reference to the {@link Drawable}
     */
    static Drawable getDrawable(Context context, @DrawableRes int id) {
        // Every drawable fetch in the toast code goes through this one call, so resource lookup
        // changes belong in DrawableResources.
        return AppCompatResources.getDrawable(context, id);
    }

    @SuppressLint("NewApi")
    static void setBackgroundCompat(View view, Drawable drawable) {
        // View.setBackground exists from API 16 (JELLY_BEAN). Older devices use the deprecated
        // setBackgroundDrawable, which is why NewApi and deprecation warnings are suppressed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(drawable);
        } else {
            view.setBackgroundDrawable(drawable);
        }
    }

    /**
     * Method used to retrieve a reference to the {@code toast_frame}
     * {@link Drawable}, tint it with a specific color and return that.
     *
     * @param context the application's context
     * @param color   the color to be used for tinting the {@link Drawable}
     * @return the tinted {@link NinePatchDrawable}
     */
    static Drawable getTintedToastFrame(Context context, @ColorInt int color) {
        // The cast throws ClassCastException if toast_frame does not resolve to a
        // NinePatchDrawable.
        return tintDrawable((NinePatchDrawable) getDrawable(context, DrawableIds.toast_frame), color);
    }

    /**
     * Method used to tint a {@link Drawable} with a specific color.
     *
     * @param drawable the {@link Drawable} object to be tinted
     * @param color    the color to be used for tinting the {@link Drawable}
     * @return the same {@code drawable}, with the color filter applied
     */
    static Drawable tintDrawable(Drawable drawable, @ColorInt int color) {
        // SRC_IN keeps the drawable's alpha shape and replaces its colors with the given color.
        // The passed instance is changed in place, so anything else holding it sees the tint too.
        drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        return drawable;
    }
}
