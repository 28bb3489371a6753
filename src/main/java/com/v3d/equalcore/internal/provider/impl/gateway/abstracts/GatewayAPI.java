package com.v3d.equalcore.internal.provider.impl.gateway.abstracts;

import okhttp3.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * API Abstract Class for Gateways
 */
public abstract class GatewayAPI<T extends GatewayModel> {

    public enum Method {
        GET, POST, PUT, DELETE
    }

    private final Map<String, String> parameters;

    private final String endpoint;

    private final Method method;

    /**
     * Constructor with empty parameters Map
     * @see GatewayAPI#GatewayAPI(String, Method, Map)
     */
    public GatewayAPI(String pEndpoint, Method pMethod) {
        // Each instance gets its own empty HashMap, so parameters added through getParameters are
        // never shared between instances.
        this(pEndpoint, pMethod, new HashMap<String, String>());
    }

    /**
     * Constructor
     * @param pEndpoint Endpoint for the API
     * @param pMethod {@link Method} of the API
     * @param pParameters Parameters Map for the API
     */
    public GatewayAPI(String pEndpoint, Method pMethod, Map<String, String> pParameters) {
        endpoint = pEndpoint;
        method = pMethod;
        // The map is kept as given, so later changes by the caller show up in getParameters.
        parameters = pParameters;
    }

    /**
     * @return Endpoint for the API
     */
    String getEndpoint() {
        // Package-private, so only code in this package reads the request settings.
        return endpoint;
    }

    /**
     * @return {@link Method} of the API
     */
    Method getMethod() {
        return method;
    }

    /**
     * @return Parameters Map for the API
     */
    Map<String, String> getParameters() {
        return parameters;
    }

    @Override
    public String toString() {
        return "GatewayAPI{" +
                "mEndpoint='" + endpoint + '\'' +
                ", mMethod=" + method +
                ", mParameters=" + parameters +
                '}';
    }

    public abstract T parseResponse(Response pResponse);

    /**
     * False unless a subclass overrides it.
     */
    public boolean isCacheable() {
        return false;
    }
}
