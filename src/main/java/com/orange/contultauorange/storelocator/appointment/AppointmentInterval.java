package com.orange.contultauorange.storelocator.appointment;

import org.json.JSONException;
import org.json.JSONObject;

/** A free interval of a day, between two of the shop's time slots (each with an id and a label). */
public class AppointmentInterval {

    private final int fromId;
    private final int toId;
    private final String label;

    public AppointmentInterval(AppointmentInterval other) {
        fromId = other.fromId;
        toId = other.toId;
        label = other.label;
    }

    AppointmentInterval(JSONObject json) throws JSONException {
        JSONObject from = json.getJSONObject("from");
        JSONObject to = json.getJSONObject("to");
        fromId = from.getInt("id");
        toId = to.getInt("id");
        label = from.optString("label") + " - " + to.optString("label");
    }

    public int getFromId() {
        return fromId;
    }

    public int getToId() {
        return toId;
    }

    public String getLabel() {
        return label;
    }
}
