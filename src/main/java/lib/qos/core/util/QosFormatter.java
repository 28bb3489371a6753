package lib.qos.core.util;

import android.content.Context;
import android.text.format.DateFormat;

import androidx.fragment.app.Fragment;

import java.util.Date;
import java.util.Locale;

/**
 * Formats the speed test results for display.
 */
public final class QosFormatter {
    private QosFormatter() {
    }

    /** The rate is in kbit/s; from 1000 kbit/s on it is shown in Mbit/s. */
    public static String formatRate(float rateKbps, Fragment fragment) {
        if (rateKbps >= 1000) {
            return String.format(Locale.getDefault(), "%.2f Mbit/s", rateKbps / 1000f);
        }
        return String.format(Locale.getDefault(), "%.2f kbit/s", rateKbps);
    }

    public static String formatDate(Date date, Context context) {
        return DateFormat.getDateFormat(context).format(date);
    }

    public static String formatTime(Date date, Context context) {
        return DateFormat.getTimeFormat(context).format(date);
    }
}
