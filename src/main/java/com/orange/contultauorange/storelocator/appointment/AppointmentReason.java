package com.orange.contultauorange.storelocator.appointment;

import org.json.JSONException;
import org.json.JSONObject;

/** A reason a customer may give for the visit. */
public class AppointmentReason {

    private final int id;
    private final String name;

    AppointmentReason(JSONObject json) throws JSONException {
        id = json.getInt("id");
        name = json.getString("name");
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLabel() {
        return name;
    }
}
