package com.v3d.equalcore.internal.configuration.server.model.steps;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 *	Class TestFilter.
 */
public class TestFilter {
	/**
	 * An absent key leaves id at 0, which cannot be told apart from an explicit 0.
	 */
	@Expose
	@SerializedName("id")
	private int id;

	/**
	 * Getter of id field
	 * @return the id
	 */
	public int getId() {
		return id;
	}
}
