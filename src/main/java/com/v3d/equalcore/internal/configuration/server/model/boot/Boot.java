package com.v3d.equalcore.internal.configuration.server.model.boot;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Boot {
	/**
	 * location has no initializer, so getLocation returns null until the field is filled in.
	 */
	@SerializedName("location")
	@Expose
	private Location location;

	/**
	 * Gets the value of location.
	 *
	 * @return The value of location.
	 */
	public Location getLocation() {
		return location;
	}

}
