package app.theme;

import android.content.Context;
import android.content.res.Resources.Theme;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

import material.resources.ThemeAttrIds;

public class ThemeOverlayHelper {
    /**
     * Order matters: readThemeAttr reads index 0 as android:theme and index 1 as the app theme
     * attribute.
     */
    private static final int[] themeAttrs = {android.R.attr.theme, ThemeAttrIds.theme};
    private static final int[] overlayAttrs = {ThemeAttrIds.materialThemeOverlay};

    // android:theme takes precedence over app:theme
    private static int readThemeAttr(final Context context, final AttributeSet attrs) {
        // No default style is passed, so only a theme set on the view itself is found, never one
        // from a style.
        final TypedArray ta = context.obtainStyledAttributes(attrs, themeAttrs);
        final int value = ta.getResourceId(0, 0);
        final int appTheme = ta.getResourceId(1, 0);
        ta.recycle();
        // 0 means unset, so this returns 0 when neither attribute is present.
        return value != 0 ? value : appTheme;
    }

    private static int readOverlayAttr(
            final Context context, final AttributeSet attrs, final int defStyleAttr, final int defStyleRes) {
        // Passing defStyleAttr and defStyleRes lets the overlay come from the view's default style
        // as well as its own attributes.
        final TypedArray ta = context.obtainStyledAttributes(attrs, overlayAttrs, defStyleAttr, defStyleRes);
        final int value = ta.getResourceId(0, 0);
        ta.recycle();
        return value;
    }

    /**
     * Wraps the given {@code context} in a {@link ContextThemeWrapper} using the material theme overlay
     * resolved from the attributes, unless that overlay is already applied, and applies the theme
     * attribute of the view on top of it.
     *
     * @param context    a {@link Context} object
     * @param attrs      a {@link AttributeSet} object of the caller view
     * @param defStyle   the default style attribute
     * @param styleResId the default style resource id
     * @return a {@link Context} object
     */
    public static Context createThemedContext(
            final Context context, final AttributeSet attrs, final int defStyle, final int styleResId) {
        final int overlay = readOverlayAttr(context, attrs, defStyle, styleResId);
        boolean alreadyApplied = false;
        if (context instanceof ContextThemeWrapper) {
            // Stops nested views that share an overlay from stacking another wrapper with the same
            // theme on each level.
            alreadyApplied = ((ContextThemeWrapper) context).getThemeResId() == overlay;
        }
        if (overlay != 0 && !alreadyApplied) {
            Context c = new ContextThemeWrapper(context, overlay);
            // Read from the unwrapped context. Applied with force true, so the view's own theme
            // overrides values the overlay set.
            final int themeId = readThemeAttr(context, attrs);
            if (themeId != 0) {
                final Theme theme = c.getTheme();
                theme.applyStyle(themeId, true);
            }
            return c;
        }
        // When no overlay is found or it is already applied, the view's theme attribute is not
        // applied here.
        return context;
    }
}
