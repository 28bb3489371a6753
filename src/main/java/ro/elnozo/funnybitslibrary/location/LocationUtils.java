/*
 * Detects whether mock locations are in use by combining two checks: the device's mock-location
 * setting, and a scan for running apps that ask for mock-location access.
 * getListOfFakeLocationApps gathers package names from running processes, tasks and services. It
 * removes duplicates and system packages, then keeps only packages whose manifest requests
 * ACCESS_MOCK_LOCATION. All methods are static and stateless; they share only the Context passed
 * in.
 */
package ro.elnozo.funnybitslibrary.location;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/**
 * LocationUtils - contains location helper functions
 */
public class LocationUtils {

    private static final String TAG = "LocationUtils";

    /**
     * Get a list of running non-system applications that request the mock location permission
     */
    public static List<String> getListOfFakeLocationApps(Context context) {

        List<String> allowedApplications;

        // getRunningApps builds a new ArrayList on each call, so removing entries from it in place
        // affects no other holder.
        final List<String> runningApps = getRunningApps(context, false);

        Log.d(TAG, "getListOfFakeLocationApps getRunningApps=" + runningApps.size());

        // The loop walks backwards so that removing index i does not shift the entries still to
        // visit; with three entries, removing index 2 leaves indices 0 and 1 unchanged.
        for (int i = runningApps.size()-1; i >= 0 ; i--) {
            final String app = runningApps.get(i);
            // hasAppPermission only looks at the permissions the manifest requests, not whether
            // they were granted.
            if (!hasAppPermission(context, app, Manifest.permission.ACCESS_MOCK_LOCATION)) {
                runningApps.remove(i);
            } else {
                Log.d(TAG, "getListOfFakeLocationApps app '" + app + "' is mock location app");
            }
        }

        allowedApplications = runningApps;

        Log.d(TAG, "getListOfFakeLocationApps size=" + allowedApplications.size());

        return allowedApplications;
    }

    /**
     * Get running applications from all possible sources ActivityManager.RunningAppProcessInfo,
     * ActivityManager.RunningTaskInfo and ActivityManager.RunningServiceInfo
     * @param context
     * @param includeSystemApps
     * @return
     */
    private static List<String> getRunningApps(Context context, boolean includeSystemApps) {

        final ActivityManager mActivityManager =(ActivityManager)
                context.getSystemService(Context.ACTIVITY_SERVICE);

        List<String> runningApps = new ArrayList<>();

        // Without an ActivityManager the result is an empty list, so isMockLocationEnabled then
        // returns false.
        if (mActivityManager == null) {
            return runningApps;
        }

        List<ActivityManager.RunningAppProcessInfo> procInfos =
                mActivityManager.getRunningAppProcesses();

        for (ActivityManager.RunningAppProcessInfo runningAppProcess : procInfos) {
            // One process can host several packages, so every name in pkgList is added.
            String[] processes = runningAppProcess.pkgList;
            runningApps.addAll(Arrays.asList(processes));
        }

        // Any exception from the task lookup is printed, and collection continues with process and
        // service packages only.
        try {
            List<ActivityManager.RunningTaskInfo> runningTasks =
                    mActivityManager.getRunningTasks(1000);
            for (ActivityManager.RunningTaskInfo runningTaskInfo : runningTasks) {
                // add all top activities
                runningApps.add(runningTaskInfo.topActivity.getPackageName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        List<ActivityManager.RunningServiceInfo> runningServiceInfos;
        runningServiceInfos = mActivityManager.getRunningServices(1000);

        for (ActivityManager.RunningServiceInfo runningServiceInfo : runningServiceInfos) {
            // add all running services
            runningApps.add(runningServiceInfo.service.getPackageName());
        }

        // get unique values
        runningApps = new ArrayList<>(new HashSet<>(runningApps));

        // Duplicates were already removed, so each remaining name is checked for the system flag
        // once.
        if (!includeSystemApps){
            for (int i = runningApps.size()-1; i >= 0; i--) {
                // isSystemPackage returns false for a package it cannot find, so such names are
                // kept.
                if (isSystemPackage(context, runningApps.get(i))){
                    // removing system application
                    runningApps.remove(i);
                }
            }
        }

        return runningApps;
    }

	/**
     * Check if a package requests the permission in its manifest
     */
    private static boolean hasAppPermission(Context context, String packageName, String permission) {
        PackageManager packageManager = context.getPackageManager();
        try {
            // GET_PERMISSIONS is needed for requestedPermissions to be filled in.
            PackageInfo requestedPackageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
            String[] requestedPermissions = requestedPackageInfo.requestedPermissions;
            if (requestedPermissions != null) {
                for (String requestedPerm : requestedPermissions) {
                    if (requestedPerm.equals(permission)) {
                        return true;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Reached when the package is unknown, declares no permissions, or has no exact match.
        return false;
    }

    /**
     * Check if the setting for mock location is enabled in developer settings
     */
    private static Boolean isMockLocationSettingActive(Context context) {
        try {
            // From Android M on, the mock-location app-op is checked for this app's own uid and
            // package. Older versions read the secure setting instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                String appOp = AppOpsManager.OPSTR_MOCK_LOCATION;
                AppOpsManager opsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                // a missing AppOpsManager counts as allowed
                return opsManager == null || opsManager.checkOp(appOp, android.os.Process.myUid(), context.getPackageName()) == AppOpsManager.MODE_ALLOWED;
            } else {
                // Any value other than "0" counts as enabled. If the setting is absent, the null
                // result makes equals throw, and the catch returns false.
                return !Settings.Secure.getString(context.getContentResolver(), "mock_location").equals("0");
            }
        } catch (Exception e) {
            // Any failure counts as the setting not being active.
            return false;
        }
    }

    /**
     * Check if the package is a system application
     */
    private static boolean isSystemPackage(Context context, String packageName) {

        PackageManager pm = context.getPackageManager();

        try {
            PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
            // Tests the FLAG_SYSTEM bit of the application flags.
            return ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Is mock location setting set and is any app enabled for fake locations?
     */
    public static Boolean isMockLocationEnabled(Context context) {

        // Because && short-circuits, the costly package scan runs only when the setting check
        // passes.
        return isMockLocationSettingActive(context) && getListOfFakeLocationApps(context).size() > 0;

    }
}
