/*
 * Bundles an Apache HttpClient request with the success and error callbacks that HttpRequestTask
 * reads when it runs that request.
 */
package com.orange.contultauorange.util;

import org.apache.http.client.methods.HttpRequestBase;

public class HttpRequestConf {
	public enum PortEnum {
		HTTP(80), HTTPS(443);

		private final int val;

		PortEnum(int val) {
			this.val = val;
		}

		public int getVal() {
			return val;
		}
	}

	private SuccessCallback successCallback;
	private ErrorCallback errorCallback;
	private HttpRequestBase request;

	public HttpRequestConf(PortEnum port, HttpRequestBase request, SuccessCallback successCallback, ErrorCallback errorListener) {
		this.request = request;
		this.successCallback = successCallback;
		this.errorCallback = errorListener;
		// A null request is accepted; it only skips adding the Accept header that asks for UTF-8
		// JSON.
		if (this.request != null) {
			this.request.addHeader("Accept", "application/json; charset=utf-8");
		}
	}

	public ErrorCallback getErrorCallback() {
		return errorCallback;
	}

	public SuccessCallback getSuccessCallback() {
		return successCallback;
	}

	public HttpRequestBase getRequest() {
		return request;
	}

}
