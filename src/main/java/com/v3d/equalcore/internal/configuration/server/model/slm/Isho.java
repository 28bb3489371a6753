package com.v3d.equalcore.internal.configuration.server.model.slm;

import com.google.gson.t.a_2;
import com.google.gson.t.c_2;

public class Isho {

	/**
	 * Non-null by default, but the SlmIsho it holds has null ishoParams until set.
	 */
	@c_2("slm")
	@a_2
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
