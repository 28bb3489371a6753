package ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorInt;

/**
 * Class which handles the functionality corresponding to custom
 * {@link android.widget.Toast Toasts}.
 */

@SuppressLint("InflateParams")
public class CustomToast {

    /**
     * Created once, when the class initializes, and shared by every toast.
     */
    private static final Typeface condensedTypeface = Typeface.create("sans-serif-condensed", Typeface.NORMAL);
    /**
     * All toasts share this static style state, so a change affects every later toast.
     */
    private static Typeface typeface = condensedTypeface;

    // Text size, in sp, used for all Toasts
    private static int textSize = 16;

    // Flag used to determine whether to tint the icon of a Toast or not
    private static boolean tintIcon = true;

    // Flag used to determine whether to allow display of multiple toasts simultaneously or not
    private static boolean allowMultiple = true;

    // Used with allowMultiple property in order to cancel a previous toast
    // if the boolean is set to false
    private static Toast lastToast = null;

    /**
     * Flag used to determine whether {@link Toast} should be shown for short time
     * or not ({@link Toast#LENGTH_SHORT}).
     */
    public static final int LENGTH_SHORT = Toast.LENGTH_SHORT;

    /**
     * Flag used to determine whether {@link Toast} should be shown for long time
     * or not ({@link Toast#LENGTH_LONG}).
     */
    public static final int LENGTH_LONG = Toast.LENGTH_LONG;

    /**
     * Static method used to create a fully customized {@link android.widget.Toast Toast}.
     *
     * @param context    application's context
     * @param message    the {@link CharSequence} to be shown as the content of the Toast
     * @param icon       determines the icon to be shown at the left of the Toast
     * @param background color to be set to the Toast's frame
     * @param textColor  color used to tint the {@link TextView} and the {@code icon}
     * @param duration   either {@link #LENGTH_SHORT} or {@link #LENGTH_LONG}
     * @param withIcon   specifies whether to use the icon or not
     * @param tintFrame  to make use of the {@code background} color, or not, in order
     *                   to tint the Toast's frame
     * @return the Toast {@code Object}, in case the user wants to cancel the Toast instance
     * after creation.
     */
    @SuppressLint("ShowToast")
    public static Toast makeToast(Context context, CharSequence message, Drawable icon,
                                  @ColorInt int background, @ColorInt int textColor, int duration, boolean withIcon, boolean tintFrame) {

        // The text passed here is never shown because setView replaces the default view. This call
        // only gives a Toast with the requested duration.
        Toast toast = Toast.makeText(context, "", duration);

        // Inflate the layout of the Toast
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so layout params on the XML root are ignored. The class-level
        // lint suppression covers this call.
        View layout = inflater.inflate(LayoutIds.toast_layout, null);

        ImageView iconView = (ImageView) layout.findViewById(ViewIds.toast_icon); // The icon
        TextView messageTv = (TextView) layout.findViewById(ViewIds.toast_text); // The text of the Toast

        // Set the frame's color by tinting it with a specific color
        Drawable temp = tintFrame ? ToastUtils.getTintedToastFrame(context, background) : ToastUtils.getDrawable(context, DrawableIds.toast_frame);
        // tintFrame false uses the frame drawable as fetched. True sets a color filter on it
        // first.
        ToastUtils.setBackgroundCompat(layout, temp); // layout is the root view of the inflated XML

        // With withIcon true and icon null, the exception is thrown before setView and before
        // lastToast changes.
        if (withIcon) {

            if (icon != null) {
                // Tint the icon (in case the user actually wants that)
                ToastUtils.setBackgroundCompat(iconView, tintIcon
                        ? ToastUtils.tintDrawable(icon, textColor) : icon);

            } else {
                // Throw an exception to notify the caller that in order to use the icon in the Toast
                // a valid Drawable reference has to be passed
                throw new IllegalArgumentException("Avoid passing 'icon' as null if 'withIcon' is set to true");
            }

        } else {
            // Otherwise, remove it from the View-hierarchy in order to avoid wasting screen space
            iconView.setVisibility(View.GONE);
        }

        // Set text message and style properties
        messageTv.setText(message);
        // textColor also tints the icon while tintIcon is true.
        messageTv.setTextColor(textColor);
        messageTv.setTypeface(typeface);
        // textSize is in sp, so it scales with the user's font size setting.
        messageTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);

        toast.setView(layout);

        // The toast is returned without being shown; the caller must call show(). With
        // allowMultiple false, only the newest toast is kept and the one before it is cancelled.
        if (!allowMultiple) {
            // An older Toast is cancelled before the new one is remembered
            if (lastToast != null) {

                lastToast.cancel();
            }

            lastToast = toast;
        }

        return toast;
    }

    /**
     * This method calls {@link #makeError(Context, CharSequence, int, boolean)} with
     * duration set to {@link Toast#LENGTH_SHORT} and {@code icon} as {@code true}.
     *
     * @param context the application's context
     * @param message the message to be shown in the error Toast
     * @return the created Toast instance
     */
    public static Toast makeShort(Context context, CharSequence message) {
        // Short error toast with icon: error frame, clear icon, default text color.
        return makeError(context, message, Toast.LENGTH_SHORT, true);
    }

    /**
     * This method calls {@link #makeError(Context, CharSequence, int, boolean)} with
     * {@code icon} as {@code true}.
     *
     * @param context  the application's context
     * @param message  the message to be shown in the error Toast
     * @param duration the time Toast will be visible for
     * @return the created Toast instance
     */
    public static Toast makeWithDuration(Context context, CharSequence message, int duration) {
        // Same as makeShort, but the caller chooses the duration.
        return makeError(context, message, duration, true);
    }

    /**
     * This is the main method called upon, in order to show an error Toast information
     * to the user.
     * <p>
     * Note: This method calls {@link #makeToast(Context, CharSequence, Drawable, int, int, int, boolean, boolean)}
     * and makes it look like an 'error' Toast.
     *
     * @param context  the application's context
     * @param message  the message to be shown in the error Toast
     * @param duration the time Toast will be visible for
     * @param withIcon to show the icon on the left or not
     * @return the created Toast {@code Object}
     */
    public static Toast makeError(Context context, CharSequence message, int duration, boolean withIcon) {

        // An icon is always passed, so withIcon false only hides it and never throws. The frame is
        // always tinted with the error color.
        return makeToast(context, message, ToastUtils.getDrawable(context, DrawableIds.ic_clear_white_24dp),
                ToastUtils.getColor(context, ColorIds.errorColor), ToastUtils.getColor(context, ColorIds.defaultTextColor),
                duration, withIcon, true);
    }

    /**
     * This is the main method called upon, in order to show a normal Toast message
     * to the user.
     * <p>
     * Note: This method calls {@link #makeToast(Context, CharSequence, Drawable, int, int, int, boolean, boolean)}
     * and makes it look like a 'normal' Toast.
     *
     * @param context  the application's context
     * @param message  the message to be shown in the Toast
     * @param duration the time Toast will be visible for
     * @return the created Toast {@code Object}
     */
    public static Toast makeNormal(Context context, CharSequence message, int duration, Drawable icon, boolean withIcon) {

        // icon may be null only when withIcon is false; otherwise makeToast throws
        // IllegalArgumentException.
        return makeToast(context, message, icon, ToastUtils.getColor(context, ColorIds.normalColor),
                ToastUtils.getColor(context, ColorIds.defaultTextColor), duration, withIcon, true);
    }

    /**
     * This method will call {@link #makeNormal(Context, CharSequence, int, Drawable, boolean)}
     * with duration set to {@link Toast#LENGTH_SHORT}.
     *
     * @param context the application's context
     * @param message the message to be shown in the Toast
     * @param icon    the icon to be shown on the left
     * @return the created Toast {@code Object}
     */
    public static Toast makeNormalShort(Context context, CharSequence message, Drawable icon) {
        // withIcon is fixed at true, so a null icon here throws IllegalArgumentException.
        return makeNormal(context, message, Toast.LENGTH_SHORT, icon, true);
    }
}
