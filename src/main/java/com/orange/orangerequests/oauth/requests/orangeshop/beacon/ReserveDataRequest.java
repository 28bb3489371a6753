/*
 * Order request sent by sendOrderRequest, with the account id, tab code, shop code and SSO id.
 * Gson serializes it, so each field name becomes a key in the POST body, and a field left null is
 * omitted from the JSON.
 */
package com.orange.orangerequests.oauth.requests.orangeshop.beacon;

public class ReserveDataRequest {

    String idMyAccount;
    String idTab;
    String shopCode;
    String ssoId;


    public String getIdMyAccount() {
        return idMyAccount;
    }

    public String getIdTab() {
        return idTab;
    }

    public String getShopCode() {
        return shopCode;
    }

    public String getSsoId() {
        return ssoId;
    }

    public void setIdMyAccount(String idMyAccount) {
        this.idMyAccount = idMyAccount;
    }

    public void setIdTab(String idTab) {
        this.idTab = idTab;
    }

    public void setShopCode(String shopCode) {
        this.shopCode = shopCode;
    }

    public void setSsoId(String ssoId) {
        this.ssoId = ssoId;
    }
}
