/*
 * One product's code, shop, price, stock flag and details; boxed fields stay null when unset.
 */
package com.orange.orangerequests.oauth.requests.orangeshop.productreq;

import java.io.Serializable;

public class ProductInfo implements Serializable {
    public String code;
    public Double price;
    public ProductDetails details;
    public String shopCode;
    public Boolean inStock;
}
