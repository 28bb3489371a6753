package lib.qos.core;

import com.orange.qualimeter.R;

/**
 * Speed test id resources by name.
 */
public final class ViewIds {
    public static final int qos_list = R.id.qos_list;
    public static final int qos_details_header_networktype = R.id.qos_details_header_networktype;
    public static final int qos_details_header_networkname = R.id.qos_details_header_networkname;
    public static final int qos_details_header_icon = R.id.qos_details_header_icon;
    public static final int qos_details_header_datetime = R.id.qos_details_header_datetime;
    public static final int date_text = R.id.date_text;
    public static final int time_text = R.id.time_text;

    private ViewIds() {
    }
}
