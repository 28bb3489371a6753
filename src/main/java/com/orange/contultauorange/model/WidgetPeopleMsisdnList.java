/*
 * Holds the phone entries shown by a widget together with their service category (voice, internet
 * or TV), filled through chained setters.
 */
package com.orange.contultauorange.model;

import java.util.ArrayList;
import java.util.List;

public class WidgetPeopleMsisdnList {
    private List<PeopleMsisdn> list;
    private WidgetPeopleMsisdnListType subscribersType;

    public List<PeopleMsisdn> getList() {
        // While no list is set, a new empty list is returned on each call, so anything added to
        // that result is not kept.
        return (list == null) ? new ArrayList<PeopleMsisdn>() : list;
    }

    public WidgetPeopleMsisdnListType getWidgetPeopleMsisdnListType() {
        return subscribersType;
    }

    public WidgetPeopleMsisdnList setList(List<PeopleMsisdn> list) {
        this.list = list;
        return this;
    }

    public WidgetPeopleMsisdnList setSubscribersType(WidgetPeopleMsisdnListType subscribersType) {
        this.subscribersType = subscribersType;
        return this;
    }

    public enum WidgetPeopleMsisdnListType {
        VOICE,
        INTERNET,
        TV;
    }
}
