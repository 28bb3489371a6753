/*
 * Order reply carrying the queue size, ticket id, ticket number, zone and wait time. Every field
 * is a String, including the queue size and wait time, so callers must parse those themselves
 * before doing any arithmetic. A field stays null when it is never set.
 */
package com.orange.orangerequests.oauth.requests.orangeshop.beacon;

public class ReserveDataResponse {

    String queueSize;
    String ticketId;
    String ticketNr;
    String ticketZone;
    String waitTime;

    public String getQueueSize() {
        return queueSize;
    }

    public String getTicketId() {
        return ticketId;
    }

    public String getTicketNr() {
        return ticketNr;
    }

    public String getTicketZone() {
        return ticketZone;
    }

    public String getWaitTime() {
        return waitTime;
    }

    public void setQueueSize(String queueSize) {
        this.queueSize = queueSize;
    }

    public void setTicketId(String ticketId) {
        this.ticketId = ticketId;
    }

    public void setTicketNr(String ticketNr) {
        this.ticketNr = ticketNr;
    }

    public void setTicketZone(String ticketZone) {
        this.ticketZone = ticketZone;
    }

    public void setWaitTime(String waitTime) {
        this.waitTime = waitTime;
    }
}
