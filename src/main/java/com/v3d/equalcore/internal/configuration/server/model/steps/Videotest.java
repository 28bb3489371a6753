package com.v3d.equalcore.internal.configuration.server.model.steps;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Videotest extends Step {
	
	/**
	 * provider and timeout read as 0 when absent, while videoid falls back to an empty string
	 * rather than null.
	 */
	@Expose
	@SerializedName("provider")
	private int provider;
	@Expose
	@SerializedName("timeout")
	private int timeout;
	@Expose
	@SerializedName("videoid")
	private String videoid = "";

	/**
	 * Getter of "provider"
	 * @return "provider"
	 */
	public int getProvider() {
		return provider;
	}

	/**
	 * Getter of "timeout"
	 * @return "timeout"
	 */
	public int getTimeout() {
		return timeout;
	}

	/**
	 * Getter of "videoid"
	 * @return "videoid"
	 */
	public String getVideoid() {
		return videoid;
	}

	
	
}
