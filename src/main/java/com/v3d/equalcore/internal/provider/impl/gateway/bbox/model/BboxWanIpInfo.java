/*
 * Holds the WAN IP details a Bbox gateway reports: the IP address, the line type as raw text, and
 * two DNS server addresses, all fixed at construction. The line type stays a string until
 * getLineType maps it onto BboxLineType, so an unknown value gives UNKNOWN when read and never
 * fails at construction.
 */
package com.v3d.equalcore.internal.provider.impl.gateway.bbox.model;

public class BboxWanIpInfo implements BboxModel {

    public enum BboxLineType {
        FTTH("ftth"),
        XDSL("xdsl"),
        FTTLA("fttla"),
        ADSL("adsl"),
        ADSL2("adsl2"),
        ADSL2PLUS("adsl2+"),
        VDSL("vdsl"),
        VDSL2("vdsl2"),
        UNKNOWN(null);

        /**
         * Text each line type is matched against; UNKNOWN holds null, so its toString returns
         * null.
         */
        private final String mName;

        BboxLineType(final String pName) {
            mName = pName;
        }

        @Override
        public String toString() {
            return mName;
        }
    }

    /** IP Address */
    private final String ipAddress;

    /** Line type */
    private final String type;

    /** Primary DNS server IP address */
    private final String primaryDnsAddress;

    /** Secondary DNS server IP address */
    private final String secondaryDnsAddress;

    public BboxWanIpInfo(final String pIpAddress, final String pType, final String pPrimaryDnsAddress, final String pSecondaryDnsAddress) {
        ipAddress = pIpAddress;
        type = pType;
        primaryDnsAddress = pPrimaryDnsAddress;
        secondaryDnsAddress = pSecondaryDnsAddress;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    /**
     * Compares the stored text exactly, case included, with each constant's toString: "adsl2+"
     * gives ADSL2PLUS, while "ADSL" gives UNKNOWN. Because the test is equality, "adsl" maps to
     * ADSL and never to ADSL2.
     */
    public BboxLineType getLineType() {
        // Null type skips the loop; inside it, equals(null) is false, so UNKNOWN comes only from
        // the fallback.
        if (type != null) {
            for (BboxLineType bboxLineType : BboxLineType.values()) {
                if (type.equals(bboxLineType.toString())) {
                    return bboxLineType;
                }
            }
        }
        return BboxLineType.UNKNOWN;
    }

    public String getPrimaryDnsAddress() {
        return primaryDnsAddress;
    }

    public String getSecondaryDnsAddress() {
        return secondaryDnsAddress;
    }

    @Override
    public String toString() {
        return "BboxWanIpInfo{" +
                "mIpAddress='" + ipAddress + '\'' +
                ", mType='" + type + '\'' +
                ", mPrimaryDnsAddress='" + primaryDnsAddress + '\'' +
                ", mSecondaryDnsAddress='" + secondaryDnsAddress + '\'' +
                '}';
    }
}
