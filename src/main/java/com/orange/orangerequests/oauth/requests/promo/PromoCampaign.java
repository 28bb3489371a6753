/*
 * Read-only campaign id and name with no setters; id reads 0 and name null until filled.
 */
package com.orange.orangerequests.oauth.requests.promo;

public class PromoCampaign {
    int id;
    String  name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
