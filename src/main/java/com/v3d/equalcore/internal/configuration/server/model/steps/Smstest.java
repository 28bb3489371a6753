package com.v3d.equalcore.internal.configuration.server.model.steps;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * SMS test end point for scenario.
 *
 */
public class Smstest extends Step {
	
	
	/**
	 * timeout reads as 0 when absent. content and phonenumber default to empty strings, not null,
	 * when their keys are missing.
	 */
	@Expose
	@SerializedName("timeout")
	private int timeout;
	@Expose
	@SerializedName("content")
	private String content = "";
	@Expose
	@SerializedName("phonenumber")
	private String phonenumber = "";

	/**
	 * Getter of "timeout"
	 * @return "timeout"
	 */
	public int getTimeout() {
		return timeout;
	}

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
	
	
}
