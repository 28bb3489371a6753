/*
 * Order-request body pairing an sso id with the ordered product.
 */
package com.orange.orangerequests.oauth.requests.orangeshop.productreq;

import java.io.Serializable;

public class ProductPlaceReq implements Serializable {
    public String ssoId;
    public ProductInfo product;
}
