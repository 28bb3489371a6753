package com.orange.qualimeter.views;

import androidx.fragment.app.Fragment;

/**
 * Told when a screen asks for the test details.
 */
public interface DetailsListener {
    void onDetailsRequested(Fragment fragment, DetailsRequest request);
}
