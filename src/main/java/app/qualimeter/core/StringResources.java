package app.qualimeter.core;

import com.orange.qualimeter.R;

/**
 * Speed test string resources by name.
 */
public final class StringResources {
    public static final int launch_startbutton = R.string.launch_startbutton;
    public static final int quali_app_name = R.string.quali_app_name;
    public static final int launch_noActiveConnection_warning = R.string.launch_noActiveConnection_warning;
    public static final int launch_roaming_warning = R.string.launch_roaming_warning;

    private StringResources() {
    }
}
