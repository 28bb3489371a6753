/*
 * Runs one HTTP request on AsyncTask's thread pool and reports the outcome on the main thread. A
 * body returned with status 200 goes to the success callback, a body with any other status goes to
 * onHttpError along with its code, and a thrown exception goes to onException. The background step
 * stores the callbacks, the status code and the exception in this object's fields, and
 * onPostExecute reads them afterwards.
 */
package com.orange.contultauorange.util;

import android.os.AsyncTask;

import com.dynatrace.android.callback.HttpClientCallback;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

public class HttpRequestTask {
	private SuccessCallback successListener;
	private ErrorCallback errorListener;
	private Exception exception;
	private int statusCode;
	private HttpRequestConf conf;

	private void notifyError(String result) {
		if (this.errorListener != null) {
			this.errorListener.onHttpError(this.statusCode, result);
		}
	}

	public void execute(HttpRequestConf... params) {
		new AsyncTask<HttpRequestConf, Void, String>() {
			@Override
			protected String doInBackground(HttpRequestConf... params) {

				// Only the first config is used; any further configs passed to execute are
				// ignored.
				conf = params[0];
				successListener = conf.getSuccessCallback();
				errorListener = conf.getErrorCallback();

				String result = null;

				BasicHttpParams httpParams = new BasicHttpParams();
				// The connect timeout and the socket read timeout are both 60000 ms, which is 60
				// seconds.
				HttpConnectionParams.setConnectionTimeout(httpParams, 60000);
				HttpConnectionParams.setSoTimeout(httpParams, 60000);
				HttpClient httpClient = new DefaultHttpClient(httpParams);
				try {
					HttpResponse httpResponse = HttpClientCallback.execute(httpClient, conf.getRequest());
					statusCode = httpResponse.getStatusLine().getStatusCode();
					result = EntityUtils.toString(httpResponse.getEntity());
				} catch (Exception e) {
					Logger.logTag("HttpRequestTask", "Call failed  for " + params[0].getRequest().getURI());
					exception = e;
				} finally {
					// A new client is built for each call, so its connection manager is shut down
					// after every request, whether the request succeeded or threw.
					httpClient.getConnectionManager().shutdown();
				}
				return result;
			}

			@Override
			protected void onPostExecute(String result) {
				// A null result means the request or the body read threw, so the stored exception
				// is reported.
				if (result == null) {
					if (errorListener != null) {
						errorListener.onException(exception);
					}
				} else {
					if (successListener != null){
						// Any status other than 200, including other 2xx codes, is passed to
						// notifyError with the body.
						if(statusCode == 200)
							successListener.onSuccess(result);
						else
							notifyError(result);
					}
				}
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
	}
}
