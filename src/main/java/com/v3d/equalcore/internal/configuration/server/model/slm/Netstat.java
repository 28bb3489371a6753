package com.v3d.equalcore.internal.configuration.server.model.slm;

import com.google.gson.t.a_2;
import com.google.gson.t.c_2;

public class Netstat {

	/**
	 * Starts as a new instance, so getSlm is non-null unless the field is replaced.
	 */
	@c_2("slm")
	@a_2
	private SlmNetstat slm = new SlmNetstat();

	/**
	 * Gets the value of slm.
	 *
	 * @return The value of slm.
	 */
	public SlmNetstat getSlm() {
		return slm;
	}

}
