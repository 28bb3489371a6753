package app.resources;

import ro.fenroren.chatasyncorange.R;

/**
 * Chat color resources by name.
 */
public final class ColorRes {
    public static final int app_background = R.color.app_background;
    public static final int black = R.color.black;
    public static final int chat_app_theme_timestamp_right = R.color.chat_app_theme_timestamp_right;
    public static final int d4m_color_functional_red = R.color.d4m_color_functional_red;
    public static final int d4m_color_grey_5 = R.color.d4m_color_grey_5;
    public static final int orange_white = R.color.orange_white;
    public static final int timestamp_left = R.color.timestamp_left;

    private ColorRes() {
    }
}
