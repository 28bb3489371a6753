/*
 * Receives the response body of a request that returned HTTP status 200.
 */
package com.orange.contultauorange.util;

public interface SuccessCallback {
	void onSuccess(String response);
}
