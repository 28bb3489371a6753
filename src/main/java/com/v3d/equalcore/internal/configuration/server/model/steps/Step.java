/*
 * Abstract base for the scenario step types, holding a Gson-mapped "useractivity" flag that
 * subclasses inherit.
 */
package com.v3d.equalcore.internal.configuration.server.model.steps;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public abstract class Step implements StepInterface {
	
	/**
	 * Stays false when the JSON omits the key.
	 */
	@Expose
	@SerializedName("useractivity")
	private boolean useractivity = false;

	public boolean isUseractivity() {
		return useractivity;
	}

	public void setUseractivity(boolean useractivity) {
		this.useractivity = useractivity;
	}
}
