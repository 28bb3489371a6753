package lib.qos.core;

import com.orange.qualimeter.R;

/**
 * Speed test layout resources by name.
 */
public final class AppLayouts {
    public static final int qos_details_screen = R.layout.qos_details_screen;
    public static final int qos_details_list_header = R.layout.qos_details_list_header;

    private AppLayouts() {
    }
}
