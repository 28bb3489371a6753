package com.v3d.equalcore.internal.configuration.server.model.slm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.v3d.equalcore.internal.configuration.server.model.slm.applicationstats.ApplicationStatisticsParameters;
import com.v3d.equalcore.internal.configuration.server.model.slm.applicationstats.ApplicationStatisticsServices;

public class SlmApplicationStatistics extends Slm {

	/**
	 * The explicit no-arg constructor leaves both fields null.
	 */
	public SlmApplicationStatistics() {}

	/**
	 * Neither field has an initializer. Both getters return null until set, unlike the sibling Slm
	 * classes, which default to new instances.
	 */
	@SerializedName("application_statistics_services")
	@Expose
	private ApplicationStatisticsServices applicationStatisticsServices;
	@SerializedName("application_statistics_parameters")
	@Expose
	private ApplicationStatisticsParameters applicationStatisticsParameters;

	/**
	 * Gets the value of applicationStatisticsServices.
	 *
	 * @return The value of applicationStatisticsServices.
	 */
	public ApplicationStatisticsServices getApplicationStatisticsServices() {
		return applicationStatisticsServices;
	}

	/**
	 * Gets the value of applicationStatisticsParameters.
	 *
	 * @return The value of applicationStatisticsParameters.
	 */
	public ApplicationStatisticsParameters getApplicationStatisticsParameters() {
		return applicationStatisticsParameters;
	}

	/**
	 * Sets the value of applicationStatisticsParameters.
	 *
	 * @param applicationStatisticsParameters The value of applicationStatisticsParameters.
	 */
	public void setApplicationStatisticsParameters(
			ApplicationStatisticsParameters applicationStatisticsParameters) {
		// Stores the value as given, null included.
		this.applicationStatisticsParameters = applicationStatisticsParameters;
	}

	/**
	 * Sets the value of applicationStatisticsServices.
	 *
	 * @param applicationStatisticsServices The value of applicationStatisticsServices.
	 */
	public void setApplicationStatisticsServices(
			ApplicationStatisticsServices applicationStatisticsServices) {
		// Stores the value as given, null included.
		this.applicationStatisticsServices = applicationStatisticsServices;
	}
}
