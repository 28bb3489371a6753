package ro.elnozo.funnybitslibrary.connection.base;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Holds the host app's version name and code, read once by init, for the request headers.
 */
public final class Utils {
    public static String appVersionName = "";
    public static long appVersionCode = 0;

    private Utils() {
    }

    public static void init(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            appVersionName = info.versionName;
            appVersionCode = info.getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            appVersionName = "";
            appVersionCode = 0;
        }
    }
}
