package com.v3d.equalcore.internal.configuration.server.model.steps;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Mms Test for scenario.
 *
 */
public class Mmstest extends Step {
	
	/**
	 * Neither content nor phonenumber has a default, so each is null when its key is absent. In
	 * Smstest both default to empty strings.
	 */
	@Expose
	@SerializedName("content")
	private String content;

	/**
	 * Getter of "content"
	 * @return "content"
	 */
	public String getContent() {
		return content;
	}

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

	@Expose
	@SerializedName("timeout")
	private int timeout;
	
	@Expose
	@SerializedName("phonenumber")
	private String phonenumber;
}
