package com.v3d.equalcore.internal.configuration.server.model.slm;

import com.google.gson.t.a_2;
import com.google.gson.t.c_2;

public class Voice {

	/**
	 * Starts as a new SlmVoice, so getSlmVoice is non-null unless the field is replaced.
	 */
	@c_2("slm")
	@a_2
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
