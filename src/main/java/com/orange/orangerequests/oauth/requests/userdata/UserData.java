/*
 * Holds a user's profile fields, filled either directly by the six-argument constructor or by
 * parsing a JSON object string. The SerializedName annotations map the same capitalized keys for
 * Gson, so both paths read the same field names.
 */
package com.orange.orangerequests.oauth.requests.userdata;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class UserData implements Serializable
{
	private static final long serialVersionUID = 1L;

	@SerializedName("Username")
	private String username;

	@SerializedName("FirstName")
	private String firstName;

	@SerializedName("LastName")
	private String lastName;

	@SerializedName("SsoId")
	private String ssoId;

	@SerializedName("Email")
	private String email;

	@SerializedName("Msisdn")
	private String msisdn;

	public UserData(String username, String firstName, String lastName,
					String ssoId, String email, String msisdn) {
		super();
		this.username = username;
		this.firstName = firstName;
		this.lastName = lastName;
		this.ssoId = ssoId;
		this.email = email;
		this.msisdn = msisdn;
	}

	/**
	 * Throws JSONException when the text is not a JSON object or lacks any of the six keys, so the
	 * object is never built half-filled.
	 */
	public UserData(String json) throws JSONException
	{
		parseJson(json);
	}

	/**
	 * Reads the keys in a fixed order; the first missing one stops parsing with JSONException.
	 */
	private void parseJson(String json) throws JSONException {
		JSONObject jsonObject = new JSONObject(json);
		username = jsonObject.getString("Username");
		firstName = jsonObject.getString("FirstName");
		lastName = jsonObject.getString("LastName");
		ssoId = jsonObject.getString("SsoId");
		email = jsonObject.getString("Email");
		msisdn = jsonObject.getString("Msisdn");
	}

	public String getEmail() {
		return email;
	}

	public String getFirstName() {
		return firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public String getMsisdn() {
		return msisdn;
	}

	public String getSsoId() {
		return ssoId;
	}

	public String getUsername() {
		return username;
	}
}
