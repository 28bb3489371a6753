// Stand-in for the LocationManager library (com.yayandroid, not served): holds the context and the optional activity or fragment.
package com.yayandroid.locationmanager.view;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

public class ContextProcessor {
    private final Context context;
    private Activity activity;
    private Fragment fragment;

    public ContextProcessor(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public ContextProcessor setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public ContextProcessor setFragment(Fragment fragment) {
        this.fragment = fragment;
        return this;
    }

    public Context getContext() {
        return context;
    }

    public Activity getActivity() {
        return activity;
    }

    public Fragment getFragment() {
        return fragment;
    }
}
