/*
 * Maps an slm block's "handsfreeparams" JSON object, next to the fields inherited from Slm, into a
 * HandsFreeParams that callers read through the getter.
 */
package com.v3d.equalcore.internal.configuration.server.model.slm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.v3d.equalcore.internal.configuration.server.model.slm.handsfree.HandsFreeParams;

public class SlmHandsFree extends Slm {

	/**
	 * Preset instance, so a payload without this key still yields non-null default parameters.
	 */
	@SerializedName("handsfreeparams")
	@Expose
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
