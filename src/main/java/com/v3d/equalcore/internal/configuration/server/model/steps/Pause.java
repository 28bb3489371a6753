package com.v3d.equalcore.internal.configuration.server.model.steps;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Pause between tests in scenario.
 *
 */
public class Pause extends Step {
	
	/**
	 * period is a primitive, so it reads as 0 when its key is absent and is never null.
	 */
	@Expose
	@SerializedName("period")
	private int period;

	/**
	 * Getter of "period"
	 * @return "period"
	 */
	public int getPeriod() {
		return period;
	}
}
