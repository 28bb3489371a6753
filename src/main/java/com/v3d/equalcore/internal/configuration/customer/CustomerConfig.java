package com.v3d.equalcore.internal.configuration.customer;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Customer configuration of the SDK, read from the application's manifest meta-data: the cluster id
 * provider named under {@link #META_CLUSTER_ID_PROVIDER}. Enabled when that provider is.
 */
public class CustomerConfig {

    public static final String META_CLUSTER_ID_PROVIDER = "com.v3d.equalone.CLUSTER_ID_PROVIDER";

    private final ClusterIdProvider mClusterIdProvider;

    public CustomerConfig(Context context) {
        mClusterIdProvider = readClusterIdProvider(context);
    }

    public ClusterIdProvider getClusterIdProvider() {
        return mClusterIdProvider;
    }

    public boolean isEnabled() {
        return mClusterIdProvider.isEnabled();
    }

    private static ClusterIdProvider readClusterIdProvider(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            String name = metaData != null ? metaData.getString(META_CLUSTER_ID_PROVIDER) : null;
            return name != null ? ClusterIdProvider.valueOf(name) : ClusterIdProvider.DISABLED;
        } catch (PackageManager.NameNotFoundException | IllegalArgumentException e) {
            return ClusterIdProvider.DISABLED;
        }
    }
}
