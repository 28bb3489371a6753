// Stand-in for the Dynatrace OneAgent Apache HttpClient hooks: requests are executed as given.
package com.dynatrace.android.callback;

import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;

import java.io.IOException;

public final class HttpClientCallback {

    private HttpClientCallback() {
    }

    public static HttpRequest newInstance(HttpRequest request) {
        return request;
    }

    public static HttpResponse execute(HttpClient client, HttpUriRequest request) throws IOException {
        return client.execute(request);
    }
}
