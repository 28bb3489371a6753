package com.dynatrace.android.lifecycle.action;

import com.dynatrace.android.lifecycle.MeasurementPoint;
import com.dynatrace.android.lifecycle.event.LifecycleEvent;

/**
 * A lifecycle action collects the events of one owner and is closed by an end point.
 */
public interface LifecycleAction {
    void addEvent(LifecycleEvent lifecycleEvent);

    void setEndPoint(MeasurementPoint measurementPoint);
}
