/*
 * Order response read from JSON: an id and a value, both strings.
 */
package com.orange.orangerequests.oauth.requests.orangeshop.productreq;

import java.io.Serializable;

public class ProductPlaceRes implements Serializable {
    public String id;
    public String value;
}
