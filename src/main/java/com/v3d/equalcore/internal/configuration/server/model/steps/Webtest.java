package com.v3d.equalcore.internal.configuration.server.model.steps;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Web Test End Point for scenario.
 *
 */
public class Webtest extends Step {


	@Expose
	@SerializedName("timeout")
	private int timeout;
	/**
	 * An absent url stays empty rather than null, and timeout reads as 0.
	 */
	@Expose
	@SerializedName("url")
	private String url = "";

	/**
	 * Getter of "timeout"
	 * @return "timeout"
	 */
	public int getTimeout() {
		return timeout;
	}

	/**
	 * Getter of "url"
	 * @return "url"
	 */
	public String getUrl() {
		return url;
	}

	
	
}
