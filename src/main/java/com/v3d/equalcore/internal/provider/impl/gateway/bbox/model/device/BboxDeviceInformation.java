package com.v3d.equalcore.internal.provider.impl.gateway.bbox.model.device;

import com.v3d.equalcore.internal.provider.impl.gateway.bbox.model.BboxModel;

public class BboxDeviceInformation implements BboxModel {

    /*************************************
     * Public enums
     *************************************/

    public enum BboxLinkType {

        /**
         * Each value is searched for as a substring of the lower-cased link type, in declaration
         * order.
         */
        ETHERNET("ethernet"),
        WIFI("wifi"),
        PLC("plc"),
        UNKNOWN(null);

        private final String mValue;

        BboxLinkType(final String pType) {
            mValue = pType;
        }
    }

    /*************************************
     * Members
     *************************************/

    /** User-friendly name of the device */
    private final String hostname;

    /** Active (1) or not (0) */
    private final int active;

    /** Type of link used (ethernet, wifi or plc) */
    private final String linkType;

    /** Private IP address */
    private final String ipAddress;

    /** Private MAC address */
    private final String macAddress;

    /** Associated Wireless information */
    private final BboxWirelessInformation wirelessInformation;

    /**
     * The link type is kept as given and interpreted only in getLinkType, so each call repeats the
     * search.
     */
    public BboxDeviceInformation(final int pActive, final String pHostname, final String pLinkType, final String pIpAddress, final String pMacAddress, final BboxWirelessInformation pBboxWirelessInformation) {
        active = pActive;
        hostname = pHostname;
        linkType = pLinkType;
        ipAddress = pIpAddress;
        macAddress = pMacAddress;
        wirelessInformation = pBboxWirelessInformation;
    }

    /**
     * @return True (active) or False (non-active)
     */
    public boolean isActive() {
        // Any non-zero value counts as active, not just 1.
        return active != 0;
    }

    /**
     * @return User-friendly device's name
     */
    public String getHostname() {
        return hostname;
    }

    /**
     * @return The type of link used to connect device to GW
     */
    public BboxLinkType getLinkType() {
        // Lower-casing first makes the match case-insensitive, e.g. "WiFi" matches WIFI.
        String lowerCaseLinkType = linkType.toLowerCase();

        // The first contained value wins, so "ethernet-wifi" yields ETHERNET; reordering the
        // constants changes results.
        for (BboxLinkType type : BboxLinkType.values()) {
            // UNKNOWN's null is skipped because String.contains(null) throws NullPointerException.
            if (type.mValue != null && lowerCaseLinkType.contains(type.mValue)) {
                return type;
            }
        }

        return BboxLinkType.UNKNOWN;
    }

    /**
     * @return Private IP address
     */
    public String getIpAddress() {
        return ipAddress;
    }

    /**
     * @return Private MAC address
     */
    public String getMacAddress() {
        return macAddress;
    }

    /**
     * @return {@link BboxWirelessInformation}
     */
    public BboxWirelessInformation getWirelessInformation() {
        return wirelessInformation;
    }

    @Override
    public String toString() {
        return "BboxDeviceInformation{" +
                "mActive=" + active +
                ", mHostname='" + hostname + '\'' +
                ", mLinkType='" + linkType + '\'' +
                ", mIpAddress='" + ipAddress + '\'' +
                ", mMacAddress='" + macAddress + '\'' +
                ", mBboxWirelessInformation=" + wirelessInformation +
                '}';
    }
}
