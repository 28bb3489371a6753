/*
 * Builds Volley requests for a contract's details, migration offers and pending changes, and a
 * POST for subscription operations. None of the four methods adds the request to a queue, so a
 * caller must enqueue the returned ApiRequest before anything is sent. The three GET methods take
 * their URL template from ApiEndpoints and put orderRef into it with String.format, while the POST
 * uses the URL it is given. Every request sends the token as a Bearer Authorization header. Every
 * error listener calls handler.onError when the server answered, and handler.onFailure when no
 * HTTP response exists.
 */
package com.orange.orangerequests.oauth.requests.migrate;

import android.content.res.Resources;

import app.endpoints.ApiEndpoints;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.orange.orangerequests.requests.base.RequestHandler;
import com.orange.orangerequests.requests.base.ApiRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Contract Migration & Details operations available
 */
public class MigrationManager {

    /**
     * Action codes for subscription operations. sendSubcriptionOption does not take these codes,
     * because the URL its caller passes selects the operation.
     */
    public static final int OPTION_ACTION_ACTIVATE = 0;
    public static final int OPTION_ACTION_REACTIVATE = 1;
    public static final int OPTION_ACTION_DEACTIVATE = 2;

    /**
     * Launches request for Contract details to a given contract id
     *
     * @param token    bearer token
     * @param orderRef contract ref
     * @param handler  callback
     */
    public static ApiRequest<ContractDetails> requestContractDetails(String token, String orderRef,
                                                                     final RequestHandler<ContractDetails> handler) {
        // The template's first format specifier receives orderRef. A template with more specifiers
        // than the one argument makes String.format throw MissingFormatArgumentException, and a
        // null orderRef is written into the URL as the text "null".
        String enpoint = ApiEndpoints.INSTANCE.getContractDetailsUrl();
        String requestUrl = String.format(enpoint, orderRef);
        Map<String, String> headers = new HashMap<>();
        // The token is concatenated without a null check, so a null token produces the header
        // value "Bearer null".
        headers.put("Authorization", "Bearer " + token);
        headers.put("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
        // The Content-Type value goes in twice, once as a header and once as the request's
        // content-type argument. The body argument is null because a GET carries no form data.
        ApiRequest<ContractDetails> request = new ApiRequest<>(
                Request.Method.GET, requestUrl, ContractDetails.class, headers,
                null, "application/x-www-form-urlencoded;charset=UTF-8",
                new Response.Listener<ContractDetails>() {
                    @Override
                    public void onResponse(ContractDetails response) {
                        handler.onSuccess(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // A non-null networkResponse means the server returned a status code, so
                        // onError receives that code with the VolleyError's message. Without one,
                        // for example after a timeout or a lost connection, the raw error goes to
                        // onFailure.
                        if (error.networkResponse != null) {
                            handler.onError(
                                    error.networkResponse.statusCode, error.getMessage());
                        } else {
                            handler.onFailure(
                                    error
                            );
                        }
                    }
                });

        // The request is returned unsent, so its retry policy and tag can still be changed before
        // it is queued.
        return request;
    }

    /**
     * Launches request for Available offers for migration
     *
     * @param token    bearer token
     * @param orderRef contract ref
     * @param handler  callback
     */
    public static ApiRequest<MigrationOffersList> requestMigrationOffers(String token, String orderRef,
                                                                         final RequestHandler<MigrationOffersList> handler) {
        // This method uses the same template, header and error routing as requestContractDetails,
        // but the reply is parsed into MigrationOffersList.
        String enpoint = ApiEndpoints.INSTANCE.getMigrationOffersUrl();
        String requestUrl = String.format(enpoint, orderRef);
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + token);
        headers.put("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
        ApiRequest<MigrationOffersList> request = new ApiRequest<>(
                Request.Method.GET, requestUrl, MigrationOffersList.class, headers,
                null, "application/x-www-form-urlencoded;charset=UTF-8",
                new Response.Listener<MigrationOffersList>() {
                    @Override
                    public void onResponse(MigrationOffersList response) {
                        handler.onSuccess(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // onError receives error.getMessage() here rather than the response body,
                        // so the server's error text does not reach the handler.
                        if (error.networkResponse != null) {
                            handler.onError(
                                    error.networkResponse.statusCode, error.getMessage());
                        } else {
                            handler.onFailure(error);
                        }
                    }
                });

        return request;
    }

    /**
     * Launches request for pending changes to a given contract id
     *
     * @param resources app resources
     * @param token     bearer token
     * @param orderRef  contract ref
     * @param handler   callback
     */
    public static ApiRequest<ChangeRequestItems> requestPendingChanges(final Resources resources, String token, String orderRef,
                                                                       final RequestHandler<ChangeRequestItems> handler) {
        // The resources parameter does not appear in the body, so only the token, orderRef and
        // handler affect the request.
        String enpoint = ApiEndpoints.INSTANCE.getPendingChangesUrl();
        String requestUrl = String.format(enpoint, orderRef);
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + token);
        headers.put("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
        ApiRequest<ChangeRequestItems> request = new ApiRequest<>(
                Request.Method.GET, requestUrl, ChangeRequestItems.class, headers,
                null, "application/x-www-form-urlencoded;charset=UTF-8",
                new Response.Listener<ChangeRequestItems>() {
                    @Override
                    public void onResponse(ChangeRequestItems response) {
                        handler.onSuccess(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        if (error.networkResponse != null) {
                            handler.onError(
                                    error.networkResponse.statusCode, error.getMessage());
                        } else {
                            handler.onFailure(
                                    error
                            );
                        }
                    }
                });

        // In Volley's DefaultRetryPolicy each retry's timeout grows by current × multiplier. With
        // the default multiplier of 1, the first attempt may wait 60000 ms and the single retry
        // 120000 ms, so the handler can wait about 180 s before it is called.
        request.setRetryPolicy(new DefaultRetryPolicy(60000,
                1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        return request;
    }

    /**
     * Launches POST request for subscription operations
     *
     * @param token         bearer
     * @param url           url to be used
     * @param agreementTerm Contract ref
     * @param msisdn        number to be used
     * @param handler       callback
     * @return ApiRequest<MigrateRedeemResponse>
     */
    public static ApiRequest<MigrateRedeemResponse> sendSubcriptionOption(String token, String url, String agreementTerm,
                                                                          String msisdn, final RequestHandler<MigrateRedeemResponse> handler) {

        // This request sends JSON rather than form data, so its Content-Type differs from the
        // three GET methods.
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + token);
        headers.put("Content-Type", "application/json;charset=UTF-8");

        // Gson turns msisdn and agreementTerm into the POST body. Null values are left out of the
        // JSON because Gson drops null fields by default.
        MigrateRedeemReq body = new MigrateRedeemReq();
        Gson gson = new Gson();
        body.setMsisdn(msisdn);
        body.setAgreementTerm(agreementTerm);
        ApiRequest<MigrateRedeemResponse> request = new ApiRequest<>(
                Request.Method.POST, url, MigrateRedeemResponse.class, headers,
                gson.toJson(body), "application/json;charset=UTF-8",
                new Response.Listener<MigrateRedeemResponse>() {
                    @Override
                    public void onResponse(MigrateRedeemResponse response) {
                        handler.onSuccess(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Unlike the GET methods, this one passes the raw error body to onError.
                        // new String decodes those bytes with the platform's default charset.
                        if (error.networkResponse != null) {
                            handler.onError(
                                    error.networkResponse.statusCode, new String(error.networkResponse.data));
                        } else {
                            handler.onFailure(error);
                        }
                    }
                });

        // No retry is made, since a retry would resend the same POST body and the operation could
        // reach the server twice when the first attempt times out.
        request.setRetryPolicy(new DefaultRetryPolicy(60000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        return request;
    }
}
