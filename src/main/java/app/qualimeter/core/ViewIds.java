package app.qualimeter.core;

import com.orange.qualimeter.R;

/**
 * Speed test id resources by name.
 */
public final class ViewIds {
    public static final int bottomButton = R.id.bottomButton;
    public static final int button = R.id.button;
    public static final int warning_layout = R.id.warning_layout;
    public static final int warning_text = R.id.warning_text;

    private ViewIds() {
    }
}
