package com.v3d.equalcore.internal.configuration.server.model.tbm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Time based monitoring block of the server configuration: the monitored services.
 */
public class TimeBasedMonitoring {

    @SerializedName("service")
    @Expose
    private List<Service> service = new ArrayList<Service>();

    public List<Service> getService() {
        return service;
    }
}
