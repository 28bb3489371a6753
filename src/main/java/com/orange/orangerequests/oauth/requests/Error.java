/*
 * Plain holder pairing a numeric error code with its text.
 */
package com.orange.orangerequests.oauth.requests;

public class Error {
    int error;
    String errorString;
}
