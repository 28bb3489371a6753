package app.qualimeter.core;

import com.orange.qualimeter.R;

/**
 * Speed test layout resources by name.
 */
public final class AppLayouts {
    public static final int launch = R.layout.launch;

    private AppLayouts() {
    }
}
