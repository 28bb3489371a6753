/*
 * Plain holder for one public msisdn string, null until it is assigned.
 */
package com.orange.orangerequests.oauth.requests.phones.add;

public class RequestMsisdnResponse {
    public String msisdn;
}
