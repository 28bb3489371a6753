/*
 * Turns a JSON token response into a Serializable holder. The constructor parses everything once
 * and turns the expiry into an absolute value, and the five results are exposed through getters
 * only, with no setters.
 */
package com.orange.contultauorange.oauth;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class AccessTokenRequestData implements Serializable{
	private static final long serialVersionUID = 1L;
	
	private static final String TAG_REFRESH_TOKEN = "refresh_token";
	private static final String TAG_ACCESS_TOKEN = "access_token";
	private static final String TAG_EXPIRES_IN = "expires_in";
	private static final String TAG_TOKEN_TYPE = "token_type";
	private static final String TAG_SCOPE = "scope";
	
	private String accessToken;
	private String refreshToken;
	/** Absolute time when the access token will expire */
	private long accessTokenExpiresTime;
	private String scope;
	private String tokenType;
	
	
	/**
	 * Throws JSONException when the text is not a JSON object or any of the five keys is missing,
	 * so no partially filled instance is ever produced.
	 */
	public AccessTokenRequestData(String response) throws JSONException{
		parseResponse(response);
	}
	
	private void parseResponse(String response) throws JSONException {
		JSONObject responseObj = new JSONObject(response);
		accessToken = responseObj.getString(TAG_ACCESS_TOKEN);
		refreshToken = responseObj.getString(TAG_REFRESH_TOKEN);
		// The 1,000,000,000 threshold picks the case: expires_in 3600 becomes
		// System.currentTimeMillis() plus 3,600,000, while a value above the threshold is stored
		// unchanged with no unit conversion.
		if(responseObj.getLong(TAG_EXPIRES_IN)>1000000000){
			//server is already sending the absolute time when expiring
			accessTokenExpiresTime = responseObj.getLong(TAG_EXPIRES_IN);
		}
		else{
			//we should compute expire time for ourselves
			accessTokenExpiresTime =System.currentTimeMillis()+
				1000 * responseObj.getLong(TAG_EXPIRES_IN);
		}
		
		scope = responseObj.getString(TAG_SCOPE);
		tokenType = responseObj.getString(TAG_TOKEN_TYPE);
	}
	
	public String getAccessToken() {
		return accessToken;
	}

	public long getAccessTokenExpiresTime() {
		return accessTokenExpiresTime;
	}

	public String getRefreshToken() {
		return refreshToken;
	}

	public String getScope() {
		return scope;
	}

	public String getTokenType() {
		return tokenType;
	}

}
