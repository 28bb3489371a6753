/*
 * Holds one gateway fetch target, made of a box type, a protocol and an optional address, and
 * compares instances by value. The Builder takes the box type as raw text, and build() turns it
 * into a BoxType constant. build() returns null unless both a known box type and a protocol were
 * set. BoxType and Protocol each look up their constant from an identifier, ignoring case, and
 * Protocol prints as its lower-case identifier.
 */
package com.v3d.equalcore.internal.configuration.model.scenario.step.shooter;

public class GatewayDataFetcherConfiguration {
    private BoxType boxType;
    private Protocol protocol;
    private String address;

    public GatewayDataFetcherConfiguration(BoxType boxType, Protocol protocol, String address) {
        this.boxType = boxType;
        this.protocol = protocol;
        this.address = address;
    }

    public BoxType getBoxType() {
        return boxType;
    }

    public Protocol getProtocol() {
        return protocol;
    }

    public String getAddress() {
        return address;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || GatewayDataFetcherConfiguration.class != o.getClass()) return false;

        GatewayDataFetcherConfiguration that = (GatewayDataFetcherConfiguration) o;

        // boxType is dereferenced and protocol is compared without a null check, so both must be
        // set, as build() ensures; address may be null, and two null addresses count as equal.
        if (!boxType.equals(that.boxType)) return false;
        if (protocol != that.protocol) return false;
        return address != null ? address.equals(that.address) : that.address == null;

    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals so equal objects hash alike; a null address
        // contributes 0.
        int result = boxType.hashCode();
        result = 31 * result + protocol.hashCode();
        result = 31 * result + (address != null ? address.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Protocol prints through its own toString, so an HTTPS configuration shows
        // mProtocol=https rather than the constant name.
        return "GatewayDataFetcherConfiguration{" +
                "mType=" + boxType +
                ", mProtocol=" + protocol +
                ", mAddress='" + address + '\'' +
                '}';
    }

    /**
     * Builder class for {@link GatewayDataFetcherConfiguration}
     */
    public static class Builder {

        /**
         * Kept as raw text and only resolved to a BoxType in build(), so an unknown name is caught
         * there rather than in the setter.
         */
        private String boxType;

        /**
         * Stays null unless setAddress is called; build() passes null through, since the address
         * is optional.
         */
        private String address = null;

        private Protocol protocol;

        /**
         * Call this method to set the box type
         *
         * @param boxType the type of box (should be bbox)
         */
        public void setBoxType(String boxType) {
            this.boxType = boxType;
        }

        /**
         * Call this method to set the address
         *
         * @param address the address of the box
         */
        public void setAddress(String address) {
            this.address = address;
        }

        /**
         * Call this method to set the protocol
         *
         * @param protocol the protocol (http or https)
         */
        public void setProtocol(Protocol protocol) {
            this.protocol = protocol;
        }

        /**
         * Returns null when the box type is missing or unknown, or when no protocol was set; for
         * example "BBOX" plus HTTP builds, but "router" plus HTTP gives null.
         */
        GatewayDataFetcherConfiguration build() {

            if (boxType != null) {
                // This local shadows the String field; this.boxType still refers to the raw text.
                BoxType boxType = BoxType.getBoxType(this.boxType);
                if (boxType != null && protocol != null) {
                    return new GatewayDataFetcherConfiguration(boxType, protocol, address);
                }
            }
            return null;
        }
    }

    public enum BoxType {
        BBOX("bbox");

        private String mIdentifier;

        BoxType(String identifier) {
            mIdentifier = identifier;
        }

        /**
         * Linear search over all constants; equalsIgnoreCase returns false for a null identifier,
         * so null, like an unknown name, yields null.
         */
        static BoxType getBoxType(String identifier) {
            for (BoxType boxType : values()) {
                if (boxType.mIdentifier.equalsIgnoreCase(identifier)) {
                    return boxType;
                }
            }
            return null;
        }
    }

    public enum Protocol {
        HTTP("http"),
        HTTPS("https");

        private final String mProtocol;

        Protocol(String protocol) {
            mProtocol = protocol;
        }

        @Override
        public String toString() {
            return mProtocol;
        }

        /**
         * Same case-insensitive lookup as BoxType.getBoxType, so "HTTPS" and "https" both give
         * HTTPS, while "ftp" gives null.
         */
        static Protocol getProtocol(String identifier) {
            for (Protocol prot : values()) {
                if (prot.mProtocol.equalsIgnoreCase(identifier)) {
                    return prot;
                }
            }
            return null;
        }
    }
}
