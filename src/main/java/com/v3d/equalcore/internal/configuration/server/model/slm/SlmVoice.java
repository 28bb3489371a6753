package com.v3d.equalcore.internal.configuration.server.model.slm;

import com.google.gson.t.a_2;
import com.google.gson.t.c_2;
import com.v3d.equalcore.internal.configuration.server.model.slm.voice.Voiceparams;

public class SlmVoice extends Slm {

	/**
	 * Starts as a new Voiceparams, so the getter is non-null unless the field is replaced.
	 */
	@c_2("voiceparams")
	@a_2
	private Voiceparams voiceparams = new Voiceparams();

	/**
	 * Gets the value of voiceparams.
	 *
	 * @return The value of voiceparams.
	 */
	public Voiceparams getVoiceparams() {
		return voiceparams;
	}
}
