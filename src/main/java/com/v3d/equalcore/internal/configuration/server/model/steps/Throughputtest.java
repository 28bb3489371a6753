package com.v3d.equalcore.internal.configuration.server.model.steps;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Scenario entry for throughput test.
 *
 */
public class Throughputtest extends Step {
	
	/**
	 * The list is returned and replaced by reference, so callers share it. An absent key leaves it
	 * empty, but setting null replaces it.
	 */
	@Expose
	@SerializedName("throughputtesturl")
	private List<Throughputtesturl> throughputtesturl = new ArrayList<Throughputtesturl>();

	/**
	 * Getter of "throughputtesturl"
	 * @return "throughputtesturl"
	 */
	public List<Throughputtesturl> getThroughputtesturl() {
		return throughputtesturl;
	}

	/**
	 * Setter of "throughputtesturl"
	 * @param throughputtesturl "throughputtesturl" to set
	 */
	public void setThroughputtesturl(
			List<Throughputtesturl> throughputtesturl) {
		this.throughputtesturl = throughputtesturl;
	}
}
