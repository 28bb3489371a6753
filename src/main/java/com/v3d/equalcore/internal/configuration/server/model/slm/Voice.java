package com.v3d.equalcore.internal.configuration.server.model.slm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Voice {

	/**
	 * Starts as a new SlmVoice, so getSlmVoice is non-null unless the field is replaced.
	 */
	@SerializedName("slm")
	@Expose
	private SlmVoice mSlmVoice = new SlmVoice();

	/**
	 * Gets the value of slmVoice.
	 *
	 * @return The value of slmVoice.
	 */
	public SlmVoice getSlmVoice() {
		return mSlmVoice;
	}
}
