/*
 * Plain holder for one public msisdnToken string, null until it is assigned.
 */
package com.orange.orangerequests.oauth.requests.phones.add;

public class RequestNumberResponse {
    public String msisdnToken;
}
