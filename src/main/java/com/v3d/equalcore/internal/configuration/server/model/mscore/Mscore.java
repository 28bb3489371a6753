package com.v3d.equalcore.internal.configuration.server.model.mscore;

import com.google.gson.t.a_2;
import com.google.gson.t.c_2;

public class Mscore {

	/**
	 * The three ints have no initializer and read as 0 until set.
	 */
	@c_2("launchport")
	@a_2
	private int launchport;

	@c_2("posttimeout")
	@a_2
	private int posttimeout;

	@c_2("launcher")
	@a_2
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
