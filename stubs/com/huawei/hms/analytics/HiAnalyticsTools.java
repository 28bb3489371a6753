// Stand-in for Huawei analytics (not served): log switch.
package com.huawei.hms.analytics;

public final class HiAnalyticsTools {

    static boolean logEnabled;

    private HiAnalyticsTools() {
    }

    public static void enableLog() {
        logEnabled = true;
    }
}
