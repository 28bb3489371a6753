package com.orange.contultauorange.storelocator.appointment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/** A day with free appointment intervals: the date as the server writes it, a label and the intervals. */
public class AppointmentDate {

    private final String date;
    private final String label;
    private final ArrayList<AppointmentInterval> intervals;

    public AppointmentDate(AppointmentDate other) {
        date = other.date;
        label = other.label;
        intervals = new ArrayList<>(other.intervals);
    }

    AppointmentDate(JSONObject json) throws JSONException {
        date = json.getString("date");
        label = json.optString("label", date);
        intervals = new ArrayList<>();
        JSONArray array = json.optJSONArray("intervals");
        for (int i = 0; array != null && i < array.length(); i++) {
            intervals.add(new AppointmentInterval(array.getJSONObject(i)));
        }
    }

    public String getDate() {
        return date;
    }

    public String getLabel() {
        return label;
    }

    public ArrayList<AppointmentInterval> getIntervals() {
        return intervals;
    }
}
