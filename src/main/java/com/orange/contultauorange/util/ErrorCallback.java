/*
 * Receives a failed request's HTTP status code together with its response body, or else the
 * exception that was thrown.
 */
package com.orange.contultauorange.util;

public interface ErrorCallback {
	void onHttpError(int errorCode, String errorMessage);

	void onException(Exception exception);
}
