package com.v3d.equalcore.internal.configuration.server.model.steps;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Ftptest extends Step {
	
	/**
	 * The list is returned and replaced by reference, so callers share it. An absent key leaves it
	 * empty, not null.
	 */
	@Expose
	@SerializedName("ftptesturl")
	private List<Ftptesturl> ftptesturl = new ArrayList<Ftptesturl>();

	/**
	 * Getter of "ftptesturl"
	 * @return "ftptesturl"
	 */
	public List<Ftptesturl> getFtptesturl() {
		return ftptesturl;
	}

	/**
	 * Setter of "ftptesturl"
	 * @param ftptesturl The "ftptesturl" to set
	 */
	public void setFtptesturl(List<Ftptesturl> ftptesturl) {
		this.ftptesturl = ftptesturl;
	}

	
	
	
}
