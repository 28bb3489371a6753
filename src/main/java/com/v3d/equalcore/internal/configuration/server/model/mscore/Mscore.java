package com.v3d.equalcore.internal.configuration.server.model.mscore;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Mscore {

	/**
	 * The three ints have no initializer and read as 0 until set.
	 */
	@SerializedName("launchport")
	@Expose
	private int launchport;

	@SerializedName("posttimeout")
	@Expose
	private int posttimeout;

	@SerializedName("launcher")
	@Expose
	private int launcher;

	/**
	 * Gets the value of launchport.
	 *
	 * @return The value of launchport.
	 */
	public int getLaunchport() {
		return launchport;
	}

	/**
	 * Gets the value of posttimeout.
	 *
	 * @return The value of posttimeout.
	 */
	public int getPosttimeout() {
		return posttimeout;
	}

	/**
	 * Only exactly 1 gives true. 0, 2 or a negative value all give false.
	 */
	public boolean isLauncher(){
		return launcher == 1;
	}
}
