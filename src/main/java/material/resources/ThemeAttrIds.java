package material.resources;

/**
 * Theme attribute ids that the theme overlay reads.
 */
public final class ThemeAttrIds {

    public static final int theme = com.google.android.material.R.attr.theme;

    public static final int materialThemeOverlay = com.google.android.material.R.attr.materialThemeOverlay;

    private ThemeAttrIds() {
    }
}
