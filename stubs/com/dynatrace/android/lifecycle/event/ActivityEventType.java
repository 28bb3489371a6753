// Stand-in for the Dynatrace agent (not served): the activity lifecycle callbacks that are measured.
package com.dynatrace.android.lifecycle.event;

public enum ActivityEventType {
    ON_ACTIVITY_CREATED, ON_ACTIVITY_STARTED, ON_ACTIVITY_RESUMED, ON_ACTIVITY_PAUSED, ON_ACTIVITY_STOPPED
}
