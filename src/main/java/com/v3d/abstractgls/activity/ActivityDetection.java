/*
 * Immutable record of one detected activity: its type, a confidence score and a timestamp, all
 * fixed at construction. It implements Parcelable so it can travel in Intent extras. writeToParcel
 * and the Parcel constructor must use the same field order (type, confidence, timestamp), or the
 * values are misread.
 */
package com.v3d.abstractgls.activity;

import android.os.Parcel;
import android.os.Parcelable;

public class ActivityDetection implements Parcelable {

    private final long timestamp;
    private final ActivityType activityType;
    private final int confidence;

    public enum ActivityType {
        IN_VEHICLE,
        ON_BICYCLE,
        ON_FOOT,
        STILL,
        UNKNOWN,
        TILTING,
        WALKING,
        RUNNING
    }

    public ActivityDetection(ActivityType activityType, int confidence, long timestamp) {
        this.activityType = activityType;
        this.confidence = confidence;
        this.timestamp = timestamp;
    }

    public ActivityType getActivityType() {
        return activityType;
    }

    public int getConfidence() {
        return confidence;
    }

    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue also accepts a null type, which readValue then returns as null.
        dest.writeValue(activityType);
        dest.writeInt(confidence);
        dest.writeLong(timestamp);
    }

    protected ActivityDetection(Parcel in) {
        // The enum's class loader lets readValue resolve the type when the parcel is unmarshalled.
        activityType = (ActivityType) in.readValue(ActivityType.class.getClassLoader());
        confidence = in.readInt();
        timestamp = in.readLong();
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances from a Parcel.
     */
    public static final Creator<ActivityDetection> CREATOR = new Creator<ActivityDetection>() {
        @Override
        public ActivityDetection createFromParcel(Parcel source) {
            return new ActivityDetection(source);
        }

        @Override
        public ActivityDetection[] newArray(int size) {
            return new ActivityDetection[size];
        }
    };
}
