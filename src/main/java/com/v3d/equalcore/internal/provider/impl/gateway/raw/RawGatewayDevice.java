/*
 * Immutable record of one device attached to a gateway: hostname, resolved link type, IP and MAC
 * addresses, and wireless details. Getters exist for the link type, the IP address and the
 * wireless details. Hostname and MAC address are read only by toString.
 */
package com.v3d.equalcore.internal.provider.impl.gateway.raw;

public class RawGatewayDevice {

    /*************************************
     * Public enums
     *************************************/

    public enum LinkType {
        /**
         * These constants carry no text, so a gateway's link-type string must be mapped to one of
         * them before construction.
         */
        UNKNOWN,
        ETHERNET,
        WIFI,
        PLC
    }

    /** Hostname */
    private final String hostname;

    /** LinkType associated to device */
    private final RawGatewayDevice.LinkType linkType;

    /** IP Address */
    private final String ipAddress;

    /** MAC Address */
    private final String macAddress;

    /** Wireless information */
    private final RawWirelessInformation wirelessInformation;

    /**
     * No argument is checked, so nulls are stored and passed on to the getters and to toString as
     * given.
     */
    public RawGatewayDevice(final String hostname, final RawGatewayDevice.LinkType linkType, final String ipAddress, final String macAddress, final RawWirelessInformation wirelessInformation) {
        this.hostname = hostname;
        this.linkType = linkType;
        this.ipAddress = ipAddress;
        this.macAddress = macAddress;
        this.wirelessInformation = wirelessInformation;
    }

    /**
     * @return {@link RawGatewayDevice.LinkType}
     */
    public LinkType getLinkType() {
        return linkType;
    }

    /**
     * @return IP Address
     */
    public String getIpAddress() {
        return ipAddress;
    }

    /**
     * @return Wireless Information
     */
    public RawWirelessInformation getWirelessInformation() {
        return wirelessInformation;
    }

    @Override
    public String toString() {
        // Nested wireless details print through their own toString, or as "null" when absent.
        return "RawGatewayDevice{" +
                "mHostname='" + hostname + '\'' +
                ", mLinkType=" + linkType +
                ", mIpAddress='" + ipAddress + '\'' +
                ", mMacAddress='" + macAddress + '\'' +
                ", mWirelessInformation=" + wirelessInformation +
                '}';
    }
}
