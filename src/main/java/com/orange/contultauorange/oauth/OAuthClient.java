/*
 * Sends OAuth token requests to the host and paths supplied by ApiEndpoints.INSTANCE and reports
 * outcomes through caller-supplied callbacks. Each public entry point builds a body, then
 * createPostRequest adds Basic authorization and a JSON content type, the request is paired with
 * success and error adapters, and an HttpRequestTask executes it over HTTPS. Token flows parse
 * replies into AccessTokenRequestData, while revoke flows only signal success, already-invalid or
 * exception. Every method is static and no state is kept between calls.
 */
package com.orange.contultauorange.oauth;

import com.dynatrace.android.callback.HttpClientCallback;
import app.endpoints.ApiEndpoints;
import com.orange.contultauorange.util.HttpRequestConf;
import com.orange.contultauorange.util.HttpRequestTask;
import com.orange.contultauorange.util.SuccessCallback;
import com.orange.contultauorange.util.ErrorCallback;

import java.io.UnsupportedEncodingException;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class OAuthClient {
	
	/**
	 * Receives one of three outcomes: a parsed token, an HTTP error carrying the body's error
	 * fields (either may be null), or an exception, which also covers a success body that fails to
	 * parse.
	 */
	public static interface TokenCallback {
		void onAccessTokenReceived(AccessTokenRequestData response);
		void onRequestError(int httpErrorCode, String errorCode, String errorDescription);
		void onException(Exception e);
	}
	
	/**
	 * Used by both revoke methods; onRevokeSuccess never sees the reply body, and onException
	 * receives exceptions reported by the request task.
	 */
	public static interface RevokeCallback {
		void onRevokeSuccess();
		/** meaning that given token is already invalid or not found */
		void onAlreadyInvalid();
		void onException(Exception e);
	}

	private static String getPasswordGrantUrl() {
		ApiEndpoints apiEndpoints = ApiEndpoints.INSTANCE;

		return "https://" +
		apiEndpoints.getServerHostname() +
		apiEndpoints.getOauth2AccessToken();
	}
	
	private static String getRefreshGrantUrl() {
		ApiEndpoints apiEndpoints = ApiEndpoints.INSTANCE;

		return "https://" +
				apiEndpoints.getServerHostname() +
				apiEndpoints.getOauth2RefreshAccessToken();

	}
	
	/**
	 * Produces form-style key=value text rather than JSON, appending refreshToken exactly as
	 * given; createPostRequest still sends it with the same JSON headers as the other bodies.
	 */
	private static String buildRefreshBody(String refreshToken){
		return "grant_type=refresh_token&refresh_token="+refreshToken;
	}
	
	/**
	 * Scopes are joined with single spaces, e.g. {"read","write"} gives "read write" and an empty
	 * array gives an empty scope; only the space is conditional, the scope append runs on every
	 * pass. A JSONException is rethrown as UnsupportedEncodingException so callers handle one
	 * checked type.
	 */
	private static String buildPasswordBody(String loginname, String password, String[] scopes) throws UnsupportedEncodingException{
		JSONObject bodyJsonObj = new JSONObject();
		StringBuilder scopeBuilder = new StringBuilder();
		for(int i=0;i<scopes.length;i++){
			if(i>0)
				scopeBuilder.append(" ");
				scopeBuilder.append(scopes[i]);
		}
		try {
			bodyJsonObj.put("grant_type", "password");
			bodyJsonObj.put("scope", scopeBuilder.toString());
			bodyJsonObj.put("username", loginname);
			bodyJsonObj.put("password", password);
			bodyJsonObj.put("access_type", "offline"); //this asks server for refresh token
		} catch (JSONException e) {
			throw new UnsupportedEncodingException();
		}
		
		return bodyJsonObj.toString();
	}
	
	/**
	 * Serves every endpoint despite the parameter name. If building the UTF-8 entity fails, the
	 * stack trace is printed and the request is returned without a body.
	 */
	private static HttpPost createPostRequest(String passwordGrantUrl, String bodyString) {
		HttpPost request = new HttpPost(passwordGrantUrl);
		HttpClientCallback.newInstance(request);
		request.addHeader("Authorization", "Basic " + ApiEndpoints.INSTANCE.getOauth2Credentials());
		request.addHeader("Content-Type", "application/json");

		StringEntity stringEntity;
		try {
			stringEntity = new StringEntity(bodyString, "UTF-8");
			stringEntity.setContentType("application/json");
			request.setEntity(stringEntity);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}

	private static ErrorCallback createTokenErrorCallback(final TokenCallback callback) {
		return new ErrorCallback() {			
			@Override
			public void onHttpError(int httpErrorCode, String responseBody) {
				String error = null;
				String errorDescription = null;
				// If the body is not JSON or lacks error, both values stay null; if only
				// error_description is missing, error is kept. onRequestError is called in every
				// case.
				try {
					JSONObject jo = new JSONObject(responseBody);
					error = jo.getString("error");
					errorDescription =jo.getString("error_description");
				} catch (JSONException j) {
					j.printStackTrace();
				}
				callback.onRequestError(httpErrorCode, error, errorDescription);
			}
			
			@Override
			public void onException(Exception e) {
				callback.onException(e);
			}
		};
	}
	
	private static SuccessCallback createTokenCallback(final TokenCallback callback) {
		return new SuccessCallback() {
			
			@Override
			public void onSuccess(String responseBody) {
				AccessTokenRequestData responseData;
				// A body that fails to parse goes to onException rather than onRequestError, even
				// though the HTTP call itself succeeded.
				try {
					responseData = new AccessTokenRequestData(responseBody);
					callback.onAccessTokenReceived(responseData);
				} catch (JSONException e) {
					e.printStackTrace();
					callback.onException(e);
				}
			}
		};
	}
	
	private static SuccessCallback createRevokeCallback(final RevokeCallback callback) {
		return new SuccessCallback() {
			@Override
			public void onSuccess(String responseBody) {
				callback.onRevokeSuccess();
			}
		};
	}
	
	private static ErrorCallback createRevokeErrorCallback(final RevokeCallback callback) {
		return new ErrorCallback() {			
			@Override
			public void onHttpError(int httpErrorCode, String responseBody) {
				/* any HTTP error while revoking is treated as the token being already invalid */
				callback.onAlreadyInvalid();
			}
			
			@Override
			public void onException(Exception e) {
				callback.onException(e);
			}
		};
	}

	/**
	 * Shared by all three token flows: wires the token adapters into an HTTPS request
	 * configuration and runs it on a fresh HttpRequestTask for each call.
	 */
	private static void executeRequest(TokenCallback callback,
			String urlString, String bodyString) {
		HttpPost request = createPostRequest(urlString, bodyString);

		SuccessCallback successCallback = createTokenCallback(callback);
		ErrorCallback errorCallback = createTokenErrorCallback(callback);

		HttpRequestConf rconf = new HttpRequestConf(
				HttpRequestConf.PortEnum.HTTPS, request, successCallback,
				errorCallback);

		HttpRequestTask reqTask = new HttpRequestTask();
		reqTask.execute(rconf);
	}
	

    public static void refreshAccessToken(String refreshToken, final TokenCallback callback){
        final String urlString = getRefreshGrantUrl();
        final String bodyString=buildRefreshBody(refreshToken);
        // The wrapper forwards each of the three methods unchanged, so the outcome is the same as
        // passing callback straight to executeRequest.
        executeRequest(new TokenCallback() {
            @Override
            public void onAccessTokenReceived(AccessTokenRequestData response) {
                callback.onAccessTokenReceived(response);
            }

            @Override
            public void onRequestError(int httpErrorCode, String errorCode, String errorDescription) {
                callback.onRequestError(httpErrorCode, errorCode, errorDescription);
            }

            @Override
            public void onException(Exception e) {
                callback.onException(e);
            }
        }, urlString, bodyString);
    }
	
	/** Attempts logging in to the oauth server with username/password pair and gives resulting token
	 * @param  callback must take care of important response cases, such as success or unauthorized
	 * @throws UnsupportedEncodingException if the request body could not be built
	 */
	public static void requestPasswordToken(String loginname, String password, String[] scopes,
            final TokenCallback callback)
			throws UnsupportedEncodingException {
		
		// The body is built before any request exists, so an UnsupportedEncodingException reaches
		// the caller directly and nothing is sent.
		final String urlString = getPasswordGrantUrl();
		final String bodyString=buildPasswordBody(loginname, password, scopes);
		executeRequest(callback, urlString, bodyString);
	}
	
	/**
	 * Same as buildPasswordBody apart from the extra user_type field, including the space-joined
	 * scopes and the exception conversion.
	 */
	private static String buildOroPasswordBody(String userId, String password, String[] scopes) throws UnsupportedEncodingException {
		JSONObject bodyJsonObj = new JSONObject();
		StringBuilder scopeBuilder = new StringBuilder();
		for(int i=0;i<scopes.length;i++){
			if(i>0)
				scopeBuilder.append(" ");
				scopeBuilder.append(scopes[i]);
		}
		try {
			bodyJsonObj.put("grant_type", "password");
			bodyJsonObj.put("scope", scopeBuilder.toString());
			bodyJsonObj.put("user_type", "oro"); //ORO user type
			bodyJsonObj.put("username", userId);
			bodyJsonObj.put("password", password);
			bodyJsonObj.put("access_type", "offline"); //this asks server for refresh token
		} catch (JSONException e) {
			throw new UnsupportedEncodingException();
		}
		
		return bodyJsonObj.toString();
	}
	
	/** Use an ORO userId and password to retrieve an oauth token */
	public static void requestOroToken(String userId, String password, String[] scopes, final TokenCallback callback)
			throws UnsupportedEncodingException {
		
		// Posts to the same URL as requestPasswordToken; the two requests differ only in the
		// body's user_type field.
		final String urlString = getPasswordGrantUrl();
		final String bodyString=buildOroPasswordBody(userId, password, scopes);
		executeRequest(callback, urlString, bodyString);
	}
	
	/** Informs oauth server that given <tt>accessToken</tt> is no longer used and can be removed */
	public static void revokeAccessToken(final String accessToken, final RevokeCallback callback) {
		final ApiEndpoints apiEndpoints = ApiEndpoints.INSTANCE;
		final String urlString = "https://" +
				apiEndpoints.getServerHostname() +
				apiEndpoints.getOauth2RevokeAccessToken();
		
		// Exceptions from put are swallowed so the request is still sent; with org.json a null
		// token removes the key and the body becomes {}.
		JSONObject jo = new JSONObject();
		try{
			jo.put("access_token", accessToken);
		}
		catch(Exception e){
		}
		
		// Revoke bypasses executeRequest and wires the revoke adapters directly, so no
		// AccessTokenRequestData parsing happens on this path.
		HttpPost request = createPostRequest(urlString, jo.toString());
		HttpRequestConf rconf = new HttpRequestConf(
				HttpRequestConf.PortEnum.HTTPS, request, 
				createRevokeCallback(callback),
				createRevokeErrorCallback(callback));
		HttpRequestTask reqTask = new HttpRequestTask();
		reqTask.execute(rconf);
	}
	
	/** Informs oauth server that given <tt>refreshToken</tt> is no longer used and can be removed */
	public static void revokeRefreshToken(final String refreshToken, final RevokeCallback callback) {
		final ApiEndpoints apiEndpoints = ApiEndpoints.INSTANCE;
		final String urlString = "https://" +
				apiEndpoints.getServerHostname() +
				apiEndpoints.getOauth2RevokeRefreshToken();
		
		// Mirrors revokeAccessToken with the refresh-token revoke path and a refresh_token key;
		// the same swallowed exceptions and null-token behaviour apply.
		JSONObject jo = new JSONObject();
		try{
			jo.put("refresh_token", refreshToken);
		}
		catch(Exception e){
		}
		
		HttpPost request = createPostRequest(urlString, jo.toString());
		HttpRequestConf rconf = new HttpRequestConf(
				HttpRequestConf.PortEnum.HTTPS, request, 
				createRevokeCallback(callback),
				createRevokeErrorCallback(callback));
		HttpRequestTask reqTask = new HttpRequestTask();
		reqTask.execute(rconf);
	}	

}
