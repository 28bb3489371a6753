// Stand-in for the V3D EQualOne SDK: holds the application context for the SDK's components.
package com.v3d.equalcore.internal.utils.context;

import android.content.Context;

public class ApplicationContextHolder {

    private final Context mContext;

    public ApplicationContextHolder(Context context) {
        Context application = context.getApplicationContext();
        mContext = application != null ? application : context;
    }

    public Context getContext() {
        return mContext;
    }
}
