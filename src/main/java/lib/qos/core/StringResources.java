package lib.qos.core;

import com.orange.qualimeter.R;

/**
 * Speed test string resources by name.
 */
public final class StringResources {
    public static final int qos_details_title = R.string.qos_details_title;
    public static final int qos_ping = R.string.qos_ping;
    public static final int qos_unit_ping = R.string.qos_unit_ping;
    public static final int qos_jitter = R.string.qos_jitter;
    public static final int qos_download = R.string.qos_download;
    public static final int qos_upload = R.string.qos_upload;

    private StringResources() {
    }
}
