/*
 * Plain holder with two public strings, profileId and success, both null until assigned.
 */
package com.orange.orangerequests.oauth.requests.phones.add;

public class AddNumberResponse {
    public String profileId;
    public String success;
}
