/*
 * Builds Volley requests for the shop product endpoints and queues them. lookUp GETs a
 * ProductInfo, and sendOrderRequest POSTs a ProductPlaceReq built from its arguments and expects a
 * ProductPlaceRes. Each method fills an endpoint URL template with String.format, wraps the
 * ApiRequest in a RequestHandle, tags the request with it, adds it to the RequestQueueProvider
 * queue and returns the handle at once. Results arrive later through the RequestHandler: onSuccess
 * gets the parsed body, and onError gets either the status code and body text or, when no response
 * came, the VolleyError.
 */
package com.orange.orangerequests.oauth.requests.orangeshop.productreq;

import app.endpoints.ApiEndpoints;
import app.endpoints.RequestQueueProvider;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.orange.orangerequests.requests.base.ApiRequest;
import com.orange.orangerequests.requests.base.RequestHandle;
import com.orange.orangerequests.requests.base.RequestHandler;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ProductReqManager {
    public static final Gson gson = new Gson();
    public static final String PORT = "https://";

    public static RequestHandle lookUp(String offerId, final String productCode, String productShopCode, final RequestHandler<ProductInfo> handler) {
        // The GET still carries a body, the text "{}" from an empty JSONObject.
        String jsonBodyString = new JSONObject().toString();
        // The template's three slots are filled in the order offerId, productCode,
        // productShopCode, so the template must list them in that order.
        String url = String.format(ApiEndpoints.endpoints.getProductUrl(),offerId,productCode,productShopCode);
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json;charset=UTF-8");

        ApiRequest<ProductInfo> request = new ApiRequest<>(Request.Method.GET, url, ProductInfo.class, headers, jsonBodyString, "application/json;charset=UTF-8", new Response.Listener<ProductInfo>() {
            @Override
            public void onResponse(ProductInfo response) {
                handler.onSuccess(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                NetworkResponse networkErrorResponse = error.networkResponse;
                if (networkErrorResponse != null) {

                    try {
                        // Decodes the error bytes through ApiRequest.toBodyString using the
                        // response headers. If that throws IOException, the handler still gets the
                        // status code, with an empty body.
                        String errBody = ApiRequest.toBodyString(networkErrorResponse.data, networkErrorResponse.headers);
                        handler.onError(networkErrorResponse.statusCode, errBody);
                    } catch (IOException e) {
                        e.printStackTrace();
                        handler.onError(networkErrorResponse.statusCode, "");
                    }
                } else {
                    handler.onError(error);
                }//We don't have an error code; we return the reported error inside the VolleyError object

            }
        });
        request.setExpectedStatus(200);

        final RequestHandle requestHandle = new RequestHandle(request);
        // Tagging the request with its handle lets Volley's cancelAll(tag) on the queue reach this
        // request through that handle.
        request.setTag(requestHandle);
        RequestQueueProvider.getInstance().add(requestHandle.getRequest());
        return requestHandle;
    }

    public static RequestHandle sendOrderRequest(String deviceId, String productCode, String productShopCode, double productPrice, String orangeID, String orderId, String productDispName, final RequestHandler<ProductPlaceRes> handler) {
        ProductPlaceReq productPlaceReq = new ProductPlaceReq();
        Gson gson = new Gson();

        productPlaceReq.ssoId = orangeID;

        productPlaceReq.product = new ProductInfo();
        productPlaceReq.product.code = productCode;
        productPlaceReq.product.shopCode = productShopCode;
        productPlaceReq.product.price = productPrice;

        productPlaceReq.product.details = new ProductDetails();
        productPlaceReq.product.details.displayName = productDispName;

        String url = String.format(ApiEndpoints.endpoints.getPlaceOrderUrl(),orderId);
        // Example: orangeID "u", productCode "A1", productShopCode "S2", productPrice 9.5 and
        // productDispName "X" give a body with ssoId "u". Its product has code "A1", shopCode
        // "S2", price 9.5, and details with displayName "X" and id 0. Null fields such as inStock
        // and the details arrays are left out, since Gson skips nulls by default.
        String jsonBodyStr = gson.toJson(productPlaceReq);
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        // The header is added only for a non-null deviceId; a null one just leaves it out.
        if (deviceId != null) {
            headers.put("X-Device-Id", deviceId);
        }


        ApiRequest<ProductPlaceRes> request = new ApiRequest<>(Request.Method.POST, url, ProductPlaceRes.class, headers, jsonBodyStr, "application/json", new Response.Listener<ProductPlaceRes>() {
            @Override
            public void onResponse(ProductPlaceRes listener) {
                handler.onSuccess(listener);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                NetworkResponse networkErrorResponse = error.networkResponse;
                if (networkErrorResponse != null) {
                    // Unlike lookUp, the error bytes become text with the platform default
                    // charset, not through ApiRequest.toBodyString.
                    String re = new String(networkErrorResponse.data);
                    handler.onError(networkErrorResponse.statusCode, re);


                } else {
                    handler.onError(error);
                }//We don't have an error code; we return the reported error inside the VolleyError object

            }
        });

        final RequestHandle requestHandle = new RequestHandle(request);
        request.setTag(requestHandle);
        RequestQueueProvider.getInstance().add(request);
        return requestHandle;
    }
}
