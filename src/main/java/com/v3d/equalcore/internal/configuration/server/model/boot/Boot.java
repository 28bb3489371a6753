package com.v3d.equalcore.internal.configuration.server.model.boot;

import com.google.gson.t.a_2;
import com.google.gson.t.c_2;

public class Boot {
	/**
	 * location has no initializer, so getLocation returns null until the field is filled in.
	 */
	@c_2("location")
	@a_2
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
