/*
 * Holds a voice test step read by Gson: a phone number and a timeout, plus the user-activity flag
 * inherited from Step.
 */
package com.v3d.equalcore.internal.configuration.server.model.steps;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Voicetest extends Step {
	
	/**
	 * Starts empty rather than null, so an absent "phonenumber" key leaves "".
	 */
	@Expose
	@SerializedName("phonenumber")
	private String phonenumber = "";
	
	@Expose
	@SerializedName("timeout")
	private int timeout;

	/**
	 * Getter of "phonenumber"
	 * @return "phonenumber"
	 */
	public String getPhonenumber() {
		return phonenumber;
	}

	/**
	 * Getter of "timeout"
	 * @return "timeout"
	 */
	public int getTimeout() {
		return timeout;
	}

	
}
