package com.v3d.equalcore.internal.configuration.server.model.slm;

import com.google.gson.t.a_2;
import com.google.gson.t.c_2;
import com.v3d.equalcore.internal.configuration.server.model.slm.handsfree.HandsFreeParams;

public class SlmHandsFree extends Slm {

	/**
	 * Starts as a new HandsFreeParams, so the getter is non-null unless the field is replaced.
	 */
	@c_2("handsfreeparams")
	@a_2
	private HandsFreeParams mHandsFreeParams = new HandsFreeParams();

	/**
	 * Gets the value of handsFreeParams.
	 *
	 * @return The value of handsFreeParams.
	 */
	public HandsFreeParams getHandsFreeParams() {
		return mHandsFreeParams;
	}
}
