/*
 * Serializable description of one subscription option, as delivered in the array from
 * SubscriptionsManager.requestSubcriptionOptions: commercial naming and category, display order,
 * dates, fee type, prices with VAT in EUR and RON, per-option resources and status. Plain getter
 * and setter pairs hold each value; nothing is validated or derived. Because Subscription holds
 * these in activeOptions and Subscriber writes Subscription into a Parcel, any new field must also
 * be serializable or transient.
 */
package com.orange.orangerequests.oauth.requests.subscriptions;

import java.io.Serializable;

public class SubscriptionOption implements Serializable {
    /**
     * Package-private unlike most fields, and false when never set; deactivation itself goes
     * through sendSubcriptionOption with OPTION_ACTION_DEACTIVATE, which issues a DELETE request.
     */
    boolean canBeDeactivated;
    private String  comercialCategory, comercialName, comercialSubCategory;
    /**
     * Boxed so an absent order stays null; callers that sort or unbox it must handle null.
     */
    private Integer displayOrder;
    /**
     * Boxed, so null means no date was given; unboxing a null throws NullPointerException.
     */
    private Long endDate, nextRecurrentDate;
    private String feeType;
    /**
     * Unlike the boxed fields, these primitives read 0.0 when missing.
     */
    private double optionAmountEurWithVat;
    private double optionAmountRonWithVat;
    private String precondition;
    SubscriptionOptionResource[] resources;
    private String shortDescription;
    private String status;
    private String vantiveId;

    public String getComercialCategory() {
        return comercialCategory;
    }

    public String getComercialName() {
        return comercialName;
    }

    public String getComercialSubCategory() {
        return comercialSubCategory;
    }

    public Integer getDisplayOrder() {
        return displayOrder;
    }


    public Long getEndDate() {
        return endDate;
    }

    public Long getNextRecurrentDate() {
        return nextRecurrentDate;
    }

    public String getFeeType() {
        return feeType;
    }

    public double getOptionAmountEurWithVat() {
        return optionAmountEurWithVat;
    }

    public double getOptionAmountRonWithVat() {
        return optionAmountRonWithVat;
    }

    public String getPrecondition() {
        return precondition;
    }

    public SubscriptionOptionResource[] getResources() {
        return resources;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public String getStatus() {
        return status;
    }

    public String getVantiveId() {
        return vantiveId;
    }

    public boolean isCanBeDeactivated() {
        return canBeDeactivated;
    }

    public void setCanBeDeactivated(boolean canBeDeactivated) {
        this.canBeDeactivated = canBeDeactivated;
    }

    public void setComercialCategory(String comercialCategory) {
        this.comercialCategory = comercialCategory;
    }

    public void setComercialName(String comercialName) {
        this.comercialName = comercialName;
    }

    public void setComercialSubCategory(String comercialSubCategory) {
        this.comercialSubCategory = comercialSubCategory;
    }

    public void setDisplayOrder(Integer displayOrder) {
        this.displayOrder = displayOrder;
    }

    public void setEndDate(Long endDate) {
        this.endDate = endDate;
    }

    public void setFeeType(String feeType) {
        this.feeType = feeType;
    }

    public void setNextRecurrentDate(Long nextRecurrentDate) {
        this.nextRecurrentDate = nextRecurrentDate;
    }

    public void setOptionAmountEurWithVat(double optionAmountEurWithVat) {
        this.optionAmountEurWithVat = optionAmountEurWithVat;
    }

    public void setOptionAmountRonWithVat(double optionAmountRonWithVat) {
        this.optionAmountRonWithVat = optionAmountRonWithVat;
    }

    public void setPrecondition(String precondition) {
        this.precondition = precondition;
    }

    public void setResources(SubscriptionOptionResource[] resources) {
        this.resources = resources;
    }

    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setVantiveId(String vantiveId) {
        this.vantiveId = vantiveId;
    }
}
