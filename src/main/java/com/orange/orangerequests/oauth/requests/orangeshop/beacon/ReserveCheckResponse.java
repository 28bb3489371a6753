package com.orange.orangerequests.oauth.requests.orangeshop.beacon;

/**
 * Reply of getOrderStatus: the ticket of a reservation and its current state. Every value is kept
 * as a string, as in ReserveDataResponse.
 */
public class ReserveCheckResponse {
    String orderId;
    String status;
    String queueSize;
    String ticketNr;
    String waitTime;

    public String getOrderId() {
        return orderId;
    }

    public String getStatus() {
        return status;
    }

    public String getQueueSize() {
        return queueSize;
    }

    public String getTicketNr() {
        return ticketNr;
    }

    public String getWaitTime() {
        return waitTime;
    }
}
