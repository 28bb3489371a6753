package com.orange.contultauorange.storelocator.appointment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/** A shop's appointment offer as the server sends it: the days with free intervals and the visit reasons. */
public class AppointmentSlots {

    private final ArrayList<AppointmentDate> dates = new ArrayList<>();
    private final ArrayList<AppointmentReason> reasons = new ArrayList<>();

    public AppointmentSlots(String json) throws JSONException {
        JSONObject root = new JSONObject(json);
        JSONArray dateArray = root.getJSONArray("dates");
        for (int i = 0; i < dateArray.length(); i++) {
            dates.add(new AppointmentDate(dateArray.getJSONObject(i)));
        }
        JSONArray reasonArray = root.getJSONArray("reasons");
        for (int i = 0; i < reasonArray.length(); i++) {
            reasons.add(new AppointmentReason(reasonArray.getJSONObject(i)));
        }
    }

    public ArrayList<AppointmentDate> getDates() {
        return dates;
    }

    public ArrayList<AppointmentReason> getReasons() {
        return reasons;
    }
}
