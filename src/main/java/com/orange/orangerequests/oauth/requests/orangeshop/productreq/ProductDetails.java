/*
 * Describes a shop product as plain fields: display text, category, a brand, specification
 * name/value pairs and picture links. ProductInfo carries one under details, and sendOrderRequest
 * serializes it with Gson after filling only displayName.
 */
package com.orange.orangerequests.oauth.requests.orangeshop.productreq;

import java.io.Serializable;

public class ProductDetails implements Serializable {
    /**
     * Unlike its siblings this field is package-private and a primitive. A new instance therefore
     * holds id 0, and Gson, which writes non-public fields too, puts that 0 into the order body
     * even though nothing sets it.
     */
    int id;
    public String displayName;
    public String shortDescription;
    public String categoryName;
    public Brand brand;
    public ProductSpecification[] productSpecifications;
    public Picture[] pictures;

    public class ProductSpecification {
        public String name;
        public String value;
    }

    public class Brand{
        public int id;
        public String name;
    }

    public class Picture {
        public String href;
        public String rel;
    }

    public class GroupCategory{
        public String value;
        public String label;
    }

    public class ProductGroup{
        public int id;
        public String name;
        public GroupCategory[] groupCategory;
    }

    public class PrimaryCategory{
        public String name;
        public String subcategory;
        public String subsubcategory;
    }

    public class Link{
        public String href;
        public String rel;
        public String title;
    }

    public class Price{
        public float min;
        public float max;
    }

    public class Seo{
        public String metaTitle;
        public String metaDescription;
        public String metaKeywords;
    }

    public class SimilarProduct {
        public String href;
        public String rel;
    }

    public class ComplementaryProduct {
        public String href;
        public String rel;
    }
}
