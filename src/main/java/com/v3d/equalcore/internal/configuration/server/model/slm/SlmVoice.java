package com.v3d.equalcore.internal.configuration.server.model.slm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.v3d.equalcore.internal.configuration.server.model.slm.voice.Voiceparams;

public class SlmVoice extends Slm {

	/**
	 * Starts as a new Voiceparams, so the getter is non-null unless the field is replaced.
	 */
	@SerializedName("voiceparams")
	@Expose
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
