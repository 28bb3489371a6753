/*
 * Records, for one lifecycle owner, the creation point, the latest point per ActivityEventType, an
 * optional end point and an optional parent action. addEvent turns each event into a
 * MeasurementPoint keyed by its type. getLifecycleEvents hands out a snapshot, not the live map.
 * equals, hashCode and toString cover all five fields.
 */
package com.dynatrace.android.lifecycle.action;

import com.dynatrace.android.lifecycle.Action;
import com.dynatrace.android.lifecycle.MeasurementPoint;
import com.dynatrace.android.lifecycle.event.ActivityEventType;
import com.dynatrace.android.lifecycle.event.LifecycleEvent;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ActivityLifecycleAction implements LifecycleAction {

	/**
	 * Null until setEndPoint is called; equals and hashCode treat null as a value.
	 */
	private MeasurementPoint endPoint;
	/**
	 * Each single call is locked by the wrapper; copying the map needs the explicit lock taken in
	 * getLifecycleEvents.
	 */
	private final Map<ActivityEventType, MeasurementPoint> lifecycleEvents = Collections.synchronizedMap(new HashMap<ActivityEventType, MeasurementPoint>());

	private final MeasurementPoint pointOfCreation;

	private final String lifecycleOwner;

	private Action parentAction;

	public ActivityLifecycleAction(String lifecycleOwner, MeasurementPoint creationPoint) {
		this.lifecycleOwner = lifecycleOwner;
		pointOfCreation = creationPoint;
	}

	@Override
	public void addEvent(LifecycleEvent lifecycleEvent) {
		// A later event of the same type replaces the earlier point, so one point per type is
		// kept.
		lifecycleEvents.put(lifecycleEvent.getEventType(), new MeasurementPoint(lifecycleEvent.getTimestamp(), lifecycleEvent.getSequenceNumber()));
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}

		ActivityLifecycleAction that = (ActivityLifecycleAction) o;

		if (!lifecycleEvents.equals(that.lifecycleEvents)) {
			return false;
		}
		// equals and hashCode need lifecycleOwner and the creation point to be non-null.
		if (!lifecycleOwner.equals(that.lifecycleOwner)) {
			return false;
		}
		if (!pointOfCreation.equals(that.pointOfCreation)) {
			return false;
		}
		if (parentAction != null ? !parentAction.equals(that.parentAction) : that.parentAction != null) {
			return false;
		}
		return endPoint != null ? endPoint.equals(that.endPoint) : that.endPoint == null;
	}

	public MeasurementPoint getCreationPoint() {
		return pointOfCreation;
	}

	public MeasurementPoint getEndPoint() {
		return endPoint;
	}

	public Map<ActivityEventType, MeasurementPoint> getLifecycleEvents() {
		synchronized (lifecycleEvents) {
			// The copy is made under the map's lock; addEvent calls made afterwards do not appear
			// in the returned map.
			return Collections.unmodifiableMap(new HashMap<>(lifecycleEvents));
		}

	}

	public String getLifecycleOwner() {
		return lifecycleOwner;
	}

	public Action getParentAction() {
		return parentAction;
	}

	@Override
	public int hashCode() {
		int result = lifecycleEvents.hashCode();
		result = 31 * result + lifecycleOwner.hashCode();
		result = 31 * result + pointOfCreation.hashCode();
		result = 31 * result + (parentAction != null ? parentAction.hashCode() : 0);
		result = 31 * result + (endPoint != null ? endPoint.hashCode() : 0);
		return result;
	}

	@Override
	public void setEndPoint(MeasurementPoint measurementPoint) {
		this.endPoint = measurementPoint;
	}

	public void setParentAction(Action action) {
		this.parentAction = action;
	}

	@Override
	public String toString() {
		return "ActivityLifecycleAction{" +
			"lifecycleEvents=" + lifecycleEvents +
			", lifecycleOwner='" + lifecycleOwner + '\'' +
			", pointOfCreation=" + pointOfCreation +
			", parentAction=" + parentAction +
			", endPoint=" + endPoint +
			'}';
	}
}
