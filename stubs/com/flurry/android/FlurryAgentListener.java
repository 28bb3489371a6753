// Stand-in for Flurry analytics: the session listener.
package com.flurry.android;

public interface FlurryAgentListener {
    void onSessionStarted();
}
