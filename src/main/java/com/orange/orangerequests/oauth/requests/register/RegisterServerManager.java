package com.orange.orangerequests.oauth.requests.register;

import app.endpoints.ApiEndpoints;
import app.endpoints.RequestQueueProvider;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.orange.orangerequests.requests.base.ApiRequest;
import com.orange.orangerequests.requests.base.RequestHandle;
import com.orange.orangerequests.requests.base.RequestHandler;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterServerManager {

    public static final String PORT = "https://";

    public static final Gson gson = new Gson();

    public static RequestHandle checkField(String value, boolean isEmail, final RequestHandler<Void> listener) {
        JSONObject object = new JSONObject();
        try {
            // A null value leaves the key out, so the posted body is then just {}.
            object.put((isEmail ? "email" : "msisdn"), value);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // oldUrl is used only when useNewEndpoints is false; otherwise the V2 email or msisdn path
        // replaces it under the same scheme and host.
        String oldUrl = PORT + ApiEndpoints.endpoints.getHost() + (isEmail ? ApiEndpoints.endpoints.getEmailCheckPath() : ApiEndpoints.endpoints.getMsisdnCheckPath());
        String url = RequestQueueProvider.useNewEndpoints? PORT + ApiEndpoints.endpoints.getHost() + (isEmail ? ApiEndpoints.endpoints.getEmailCheckPathV2() : ApiEndpoints.endpoints.getMsisdnCheckPathV2()) : oldUrl;
        final Map headers = new HashMap<>();
        // The Basic credentials come ready-made from getBasicAuth and are appended without further
        // encoding.
        headers.put("Authorization", "Basic " + ApiEndpoints.endpoints.getBasicAuth());
        headers.put("Content-Type", "application/json;charset=UTF-8");

        final ApiRequest request = new ApiRequest(
                Request.Method.POST, url,
                Void.class,
                headers,
                object.toString(),
                "application/json;charset=UTF-8",
                new Response.Listener<Void>() {
                    @Override
                    public void onResponse(Void v) {
                        listener.onSuccess(v);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        if (error.networkResponse != null) {
                            // Run for 4xx and 5xx errors
                            String errorBody = "";

                            // If decoding throws IOException, errorBody stays the empty string, so
                            // the listener still gets the status code, just with an empty body.
                            try {
                                errorBody = RequestQueueProvider.decodeErrorBody(error.networkResponse.data, error.networkResponse.headers);

                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                            listener.onError(error.networkResponse.statusCode, errorBody);
                        } else {
                            listener.onError(error);
                        }
                    }
                });

        // The expected status is 200 here, whereas registerUser expects 201.
        request.setExpectedStatus(HttpURLConnection.HTTP_OK);

        RequestHandle requestHandle = new RequestHandle(request);
        request.setTag(requestHandle);

        RequestQueueProvider.getInstance().add(requestHandle.getRequest());

        return requestHandle;
    }


    /**
     * Posts email, msisdn, the validation code under msisdnValidationCode, password and the
     * newsletter flag in one body. Any null string argument is simply left out of the JSON.
     */
    public static RequestHandle registerUser(String email, String phoneNum, String ssoCode, String password, boolean newsLetter, final RequestHandler<RegisterResponse> listener) {
        JSONObject object = new JSONObject();
        try {
            object.put("email", email);
            object.put("msisdn", phoneNum);
            object.put("msisdnValidationCode", ssoCode);
            object.put("password", password);
            object.put("newsLetter", newsLetter);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Unlike checkField, the V2 switch picks only the path; the scheme and host are shared by
        // both branches.
        String url = PORT + ApiEndpoints.endpoints.getHost() + (RequestQueueProvider.useNewEndpoints? ApiEndpoints.endpoints.getRegisterPathV2() : ApiEndpoints.endpoints.getRegisterPath());

        final Map headers = new HashMap<>();
        headers.put("Authorization", "Basic " + ApiEndpoints.endpoints.getBasicAuth());
        headers.put("Content-Type", "application/json;charset=UTF-8");

        final ApiRequest request = new ApiRequest(
                Request.Method.POST, url,
                RegisterResponse.class,
                headers,
                object.toString(),
                "application/json;charset=UTF-8",
                new Response.Listener<RegisterResponse>() {
                    @Override
                    public void onResponse(RegisterResponse v) {
                        listener.onSuccess(v);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        if (error.networkResponse != null) {
                            // Run for 4xx and 5xx errors
                            String errorBody = "";

                            try {
                                errorBody = RequestQueueProvider.decodeErrorBody(error.networkResponse.data, error.networkResponse.headers);

                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                            listener.onError(error.networkResponse.statusCode, errorBody);
                        } else {
                            listener.onError(error);
                        }
                    }
                });

        // Expects HTTP_CREATED (201) rather than the 200 that checkField expects.
        request.setExpectedStatus(HttpURLConnection.HTTP_CREATED);

        RequestHandle requestHandle = new RequestHandle(request);
        request.setTag(requestHandle);

        RequestQueueProvider.getInstance().add(requestHandle.getRequest());

        return requestHandle;
    }

    /**
     * Posts the same fields as registerUser except the validation code. Its path has no V2
     * variant, so useNewEndpoints has no effect here.
     */
    public static RequestHandle sendValidationCode(String email, String phoneNo, String password, boolean newsLetter, final RequestHandler<Void> listener) {
        JSONObject object = new JSONObject();
        try {
            object.put("email", email);
            object.put("msisdn", phoneNo);
            object.put("newsLetter", newsLetter);
            object.put("password", password);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url = PORT +  ApiEndpoints.endpoints.getHost() + ApiEndpoints.endpoints.getSendValidationCodePath();

        final Map headers = new HashMap<>();
        headers.put("Authorization", "Basic " + ApiEndpoints.endpoints.getBasicAuth());
        headers.put("Content-Type", "application/json;charset=UTF-8");

        final ApiRequest request = new ApiRequest(
                Request.Method.POST, url,
                Void.class,
                headers,
                object.toString(),
                "application/json;charset=UTF-8",
                new Response.Listener<Void>() {
                    @Override
                    public void onResponse(Void v) {
                        listener.onSuccess(v);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (error.networkResponse != null) {
                            // Run for 4xx and 5xx errors
                            String errorBody = "";

                            try {
                                errorBody = RequestQueueProvider.decodeErrorBody(error.networkResponse.data, error.networkResponse.headers);

                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                            listener.onError(error.networkResponse.statusCode, errorBody);
                        } else {
                            listener.onError(error);
                        }
                    }
                });

        // No setExpectedStatus call is made before wrapping, unlike in the other two methods, so
        // ApiRequest's own default applies to this request.
        RequestHandle requestHandle = new RequestHandle(request);
        request.setTag(requestHandle);

        RequestQueueProvider.getInstance().add(requestHandle.getRequest());

        return requestHandle;
    }
}
