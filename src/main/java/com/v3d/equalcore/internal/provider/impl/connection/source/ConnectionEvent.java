package com.v3d.equalcore.internal.provider.impl.connection.source;

import com.v3d.equalcore.internal.provider.common.event.ConnectionEventInfo;

import java.net.InetAddress;

/**
 * Structure data which contains info about connection state
 */
public class ConnectionEvent implements ConnectionEventInfo {

    /**
     * UNKNOWN is a real value; an event whose state was never assigned holds null instead.
     */
    public enum State {
        UNKNOWN,
        CONNECTING,
        CONNECTED,
        SUSPENDED,
        DISCONNECTING,
        DISCONNECTED,
        FAILED
    }

    /** Timestamp of the event */
    protected final long timestamp;

    /** APN (Access Point Name) of connection */
    protected String apn;

    /** State connection */
    protected State state;

    /** Reason if not connected */
    protected String reason;

    /** Type of the connection (data connection like mobile, wifi, vpn...) */
    protected int type;

    /** IP address */
    protected InetAddress ipAddress;

    /**
     * Only the timestamp is fixed here. The other fields are protected and non-final, so
     * subclasses or package code fill them in later; until then apn, state, reason and ipAddress
     * are null and type is 0.
     */
    public ConnectionEvent(long pTimestamp) {
        timestamp = pTimestamp;
    }

    /**
     * @return Timestamp of the event
     */
    public long getTimestamp() {
        return timestamp;
    }

    /**
     * @return key made of the APN and the connection type
     */
    public String getApnKey() {
        // With apn "internet" and type 0 this gives "internet_0"; an unset APN gives "null_0".
        return apn + '_' + type;
    }

    /**
     * @return APN (Access Point Name) of connection
     */
    public String getApn() {
        return apn;
    }

    /**
     * @return State connection
     */
    public State getState() {
        return state;
    }

    /**
     * @return Reason if not connected
     */
    public String getReason() {
        return reason;
    }

    /**
     * @return Type of the source of connection (data connection like mobile, wifi, vpn...)
     */
    public int getType() {
        return type;
    }

    /**
     * @return IP address of the APN
     */
    public InetAddress getIpAddress() {
        return ipAddress;
    }

    @Override
    public String toString() {
        return "ConnectionEvent{" +
                "mTimestamp=" + timestamp +
                ", mApn='" + apn + '\'' +
                ", mState=" + state +
                ", mReason='" + reason + '\'' +
                ", mType=" + type +
                ", mIpAddress='" + ipAddress + '\'' +
                '}';
    }
}
