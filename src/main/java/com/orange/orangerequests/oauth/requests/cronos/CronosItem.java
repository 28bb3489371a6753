/*
 * One subscriber's snapshot, made of identifiers, activity dates kept as text, prepaid and hybrid
 * flags, and lists of resources and costs. Date strings pass through unparsed. Only the resource
 * list gets extra handling, through an external sort helper.
 */
package com.orange.orangerequests.oauth.requests.cronos;

import com.orange.contultauorange.model.CronosItemModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CronosItem implements Serializable {
    String msisdn;
    String subscriberId;
    String activeUntil;
    String inactiveUntil;
    String generatedAt;
    boolean isHybrid;
    boolean isPrepay;

    ArrayList<CronosResource> resources;
    ArrayList<CronosCost> cost;

    public String getActiveUntil() {
        return activeUntil;
    }

    public ArrayList<CronosCost> getCost() {
        return cost;
    }

    public String getGeneratedAt() {
        return generatedAt;
    }

    public String getInactiveUntil() {
        return inactiveUntil;
    }

    public String getMsisdn() {
        return msisdn;
    }

    /**
     * Returns the stored list itself, in the order it was received, so a caller that changes it
     * changes this item.
     */
    public ArrayList<CronosResource> getResources() {
        return resources;
    }

    /**
     * Returns null instead of an empty list when resources is null, so the sort helper is never
     * handed null. Otherwise the result is in whatever order
     * CronosItemModel.ModelMapper.sortCronosResources produces.
     */
    public List<CronosResource> getSortedResources() {
        if (resources == null) {
            return null;
        }

        return CronosItemModel.ModelMapper.sortCronosResources(resources);
    }

    public String getSubscriberId() {
        return subscriberId;
    }

    public boolean isHybrid() {
        return this.isHybrid;
    }

    public boolean isPrepay() {
        return this.isPrepay;
    }

    public void setActiveUntil(String activeUntil) {
        this.activeUntil = activeUntil;
    }

    public void setHybrid(boolean hybrid) {
        this.isHybrid = hybrid;
    }

    public void setInactiveUntil(String inactiveUntil) {
        this.inactiveUntil = inactiveUntil;
    }

    public void setPrepay(boolean prepay) {
        this.isPrepay = prepay;
    }
}
