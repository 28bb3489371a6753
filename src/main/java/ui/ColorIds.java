package ui;

import com.orange.contultauorange.R;

/**
 * Color resource ids read by CustomToast.
 */
public final class ColorIds {

    public static final int errorColor = R.color.errorColor;

    public static final int normalColor = R.color.normalColor;

    public static final int defaultTextColor = R.color.defaultTextColor;

    private ColorIds() {
    }
}
