package com.v3d.equalcore.internal.configuration.server.model.slm.applicationstats;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.v3d.equalcore.internal.configuration.server.model.slm.SlmApplicationStatistics;

/**
 * "application_statistics" block of the server configuration.
 */
public class ApplicationStatistics {

	@SerializedName("slm")
	@Expose
	private SlmApplicationStatistics slm;

	public SlmApplicationStatistics getSlm() {
		return slm;
	}
}
