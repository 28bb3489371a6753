package com.orange.qualimeter.views;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * Base of the speed test screens: views are set up once the layout exists and the title on
 * every resume.
 */
public abstract class BaseFragment extends Fragment {

    protected DetailsListener listener;

    protected abstract void setupViews();

    protected abstract void updateTitle();

    public boolean showsActionBar() {
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateTitle();
    }

    protected void setTitle(int titleRes, boolean showBack) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.setTitle(titleRes);
        }
    }
}
