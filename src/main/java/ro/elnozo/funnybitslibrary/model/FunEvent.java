/*
 * Holds the data for one event as read-only fields: identity, type, time window, location,
 * check-in distance, radius and limit. Start and end dates are stored as strings. They are parsed
 * to epoch milliseconds on demand through one shared formatter.
 */
package ro.elnozo.funnybitslibrary.model;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * FunEvent - encapsulates event information like id, name, event type, start and end dates,
 * geolocation, radius and funnybits limit
 *
 */
public class FunEvent {
    public static final String TYPE_STEPS_TRACKING = "steps-tracking";

    private int id;
    private String name;
    private String type;
    private String startDate;
    private String endDate;
    private double latitude;
    private double longitude;
    private double minimumCheckinDistance;
    private double radius;
    private int funnybitsLimit;

    /**
     * The pattern uses 24-hour hours. It parses in the device's default time zone, so the same
     * string can give different millisecond values on devices in different zones.
     */
    private static final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Shared by getStartDateLong and getEndDateLong.
     */
    public static long getDateLong(String date) {
        try {
            return sdf.parse(date).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A string that fails to parse gives 0L, the epoch start, rather than an error.
        return 0L;
    }

    public String getEndDate() {
        return endDate;
    }

    public long getEndDateLong() {
        return getDateLong(endDate);
    }

    public int getFunnybitsLimit() {
        return funnybitsLimit;
    }

    public int getId() {
        return id;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getMinimumCheckinDistance() {
        return minimumCheckinDistance;
    }

    public String getName() {
        return name;
    }

    /**
     * The stored double is narrowed to float, so precision beyond float range is lost.
     */
    public float getRadius() {
        return (float) radius;
    }

    public String getStartDate() {
        return startDate;
    }

    public long getStartDateLong() {
        return getDateLong(startDate);
    }

    public String getType() {
        return type;
    }

    @Override
    public String toString() {
        return "FunEvent{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", type='" + type + '\'' +
                ", startDate='" + startDate + '\'' +
                ", endDate='" + endDate + '\'' +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", minimumCheckinDistance=" + minimumCheckinDistance +
                ", radius=" + radius +
                ", funnybitsLimit=" + funnybitsLimit +
                '}';
    }
}
