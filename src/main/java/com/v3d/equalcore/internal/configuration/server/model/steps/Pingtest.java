package com.v3d.equalcore.internal.configuration.server.model.steps;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Ping test for scenario.
 *
 */
public class Pingtest extends Step {
	
	@Expose
	@SerializedName("timeout")
	private int timeout;
	/**
	 * url defaults to empty, not null, when its key is absent, and timeout reads as 0.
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
