package com.orange.orangerequests.oauth.requests.orangeshop.beacon;

/**
 * One service offered in a store (a ticket zone of its queue), as listed in StoreData.
 */
public class StoreServices {
    String serviceId;
    String serviceName;
    String ticketZone;

    public String getServiceId() {
        return serviceId;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getTicketZone() {
        return ticketZone;
    }
}
