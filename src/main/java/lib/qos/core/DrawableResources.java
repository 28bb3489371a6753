package lib.qos.core;

import com.orange.qualimeter.R;

/**
 * Speed test drawable resources by name.
 */
public final class DrawableResources {
    public static final int ico_service_time = R.drawable.ico_service_time;
    public static final int ico_service_download = R.drawable.ico_service_download;
    public static final int ico_service_upload = R.drawable.ico_service_upload;

    private DrawableResources() {
    }
}
