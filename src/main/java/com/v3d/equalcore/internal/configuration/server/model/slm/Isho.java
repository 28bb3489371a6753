package com.v3d.equalcore.internal.configuration.server.model.slm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Isho {

	/**
	 * Non-null by default, but the SlmIsho it holds has null ishoParams until set.
	 */
	@SerializedName("slm")
	@Expose
	private SlmIsho slm = new SlmIsho();

	/**
	 * Gets the value of slm.
	 *
	 * @return The value of slm.
	 */
	public SlmIsho getSlm() {
		return slm;
	}
}
