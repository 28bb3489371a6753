package com.v3d.equalcore.internal.configuration.server.model.ticket;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Ticket configuration parameters
 */
public class TicketParams {

    /**
     * Both flags default to false, and Gson keeps that when the keys are absent because it builds
     * the object through the implicit no-arg constructor.
     */
    @SerializedName("twoways")
    @Expose
    private boolean twoways = false;

    @SerializedName("showstatus")
    @Expose
    private boolean showstatus = false;

    /**
     * Returns whether status check is enabled for ticket
     * @return true if status check is enabled, false otherwise
     */
    public boolean isShowstatus() {
        return showstatus;
    }

    /**
     * Returns whether Ticket service has two ways communication
     * @return true if have two ways, false otherwise
     */
    public boolean isTwoways() {
        return twoways;
    }

    /**
     * Set status check as enabled or disabled
     * @param value status check value
     */
    public void setShowstatus(boolean value) {
        this.showstatus = value;
    }

    /**
     * Set two ways as enabled or disabled
     * @param value true if enabled, false otherwise
     */
    public void setTwoways(boolean value) {
        this.twoways = value;
    }
}
