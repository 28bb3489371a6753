package com.v3d.equalcore.internal.configuration.server.model.slm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Netstat {

	/**
	 * Starts as a new instance, so getSlm is non-null unless the field is replaced.
	 */
	@SerializedName("slm")
	@Expose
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
