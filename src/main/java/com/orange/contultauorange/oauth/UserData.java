/*
 * Holds six user profile strings, filled either from constructor arguments or by parsing a JSON
 * object, and exposes each through a getter and a setter. Instances stay mutable after
 * construction, and the JSON path reads keys spelled exactly like the fields.
 */
package com.orange.contultauorange.oauth;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class UserData implements Serializable{
	private String Username;
	private String FirstName;
	private String LastName;
	private String SsoId;
	private String Email;
	private String Msisdn;
	
	/**
	 * Stores the arguments as given; null values are accepted and returned unchanged by the
	 * getters.
	 */
	public UserData(String username, String firstName, String lastName,
			String ssoId, String email, String msisdn) {
		Username = username;
		FirstName = firstName;
		LastName = lastName;
		SsoId = ssoId;
		Email = email;
		Msisdn = msisdn;
	}

	
	/**
	 * Keys are case-sensitive and all six are required: getString throws JSONException on any
	 * missing key, which aborts the JSON constructor.
	 */
	private void parseResponse(String response) throws JSONException {
		JSONObject responseObj = new JSONObject(response);
		Username = responseObj.getString("Username");
		FirstName = responseObj.getString("FirstName");
		LastName = responseObj.getString("LastName");
		SsoId = responseObj.getString("SsoId");
		Email = responseObj.getString("Email");
		Msisdn = responseObj.getString("Msisdn");
	}


	public String getEmail() {
		return Email;
	}


	public String getFirstName() {
		return FirstName;
	}


	public String getLastName() {
		return LastName;
	}


	public String getMsisdn() {
		return Msisdn;
	}


	public String getSsoId() {
		return SsoId;
	}


	public String getUsername() {
		return Username;
	}

	public void setEmail(String email) {
		Email = email;
	}


	public void setFirstName(String firstName) {
		FirstName = firstName;
	}


	public void setLastName(String lastName) {
		LastName = lastName;
	}


	public void setMsisdn(String msisdn) {
		Msisdn = msisdn;
	}


	public void setSsoId(String ssoId) {
		SsoId = ssoId;
	}


	public void setUsername(String username) {
		Username = username;
	}


	/**
	 * Delegates to parseResponse, so any JSONException propagates and no instance is produced.
	 */
	public UserData(String jsonData) throws JSONException{
		parseResponse(jsonData);
	}

}
