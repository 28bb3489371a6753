package com.v3d.equalcore.internal.configuration.server.model.boot;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.v3d.equalcore.internal.configuration.server.model.Gps;

public class Location {

	/**
	 * Starts as a new Gps, so getGps is non-null unless the field is replaced.
	 */
	@SerializedName("gps")
	@Expose
	private Gps gps = new Gps();

	/**
	 * Starts at -1 rather than 0, so a supplied 0 can be told apart from no value.
	 */
	@SerializedName("interval")
	@Expose
	private int interval = -1;

	/**
	 * Gets the value of gps.
	 *
	 * @return The value of gps.
	 */
	public Gps getGps() {
		return gps;
	}

	/**
	 * Gets the value of interval.
	 *
	 * @return The value of interval.
	 */
	public int getInterval() {
		return interval;
	}

}
