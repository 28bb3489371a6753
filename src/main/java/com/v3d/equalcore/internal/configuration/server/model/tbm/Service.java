package com.v3d.equalcore.internal.configuration.server.model.tbm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.v3d.equalcore.internal.configuration.server.model.Gps;
import com.v3d.equalcore.internal.configuration.server.model.Timer;

/**
 * Service for TBM service
 */
public class Service {

    /**
     * Gps and Timer start as default instances so their getters are not null when the JSON omits
     * these keys.
     */
    @SerializedName("gps")
    @Expose
    private Gps gps = new Gps();

    @SerializedName("timer")
    @Expose
    private Timer timer = new Timer();

    /**
     * Null when absent from the JSON, like kpiversion below.
     */
    @SerializedName("kpiservicename")
    @Expose
    private String kpiservicename;

    @SerializedName("kpiversion")
    @Expose
    private String kpiversion;

    /**
     * 0 when the JSON has no "mode".
     */
    @SerializedName("mode")
    @Expose
    private int mode;

    /**
     * Constructor to build a TBM service
     */
    public Service() {
    }

    /**
     * Gets the gps element of service
     *
     * @return the gps element
     */
    public Gps getGps() {
        // Returns the held instance, not a copy.
        return gps;
    }

    /**
     * Gets the timer element of service
     *
     * @return the timer element
     */
    public Timer getTimer() {
        return timer;
    }

    /**
     * Gets the kpiservicename element of service
     *
     * @return the kpiservicename element
     */
    public String getKpiservicename() {
        return kpiservicename;
    }

    /**
     * Gets the kpiversion element of service
     *
     * @return the kpiversion element
     */
    public String getKpiversion() {
        return kpiversion;
    }

    /**
     * Gets the mode element of service
     *
     * @return the mode element
     */
    public int getMode() {
        return mode;
    }

}
