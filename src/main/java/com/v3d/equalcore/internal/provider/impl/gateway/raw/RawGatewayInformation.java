package com.v3d.equalcore.internal.provider.impl.gateway.raw;

/**
 * Instances come only from Builder since the constructor is private; all fields are final, so a
 * built object never changes.
 */
public class RawGatewayInformation {
    /*************************************
     * Public enums
     *************************************/

    public enum RawLineType {
        /**
         * UNKNOWN is first here but last in BboxWanIpInfo.BboxLineType, and these constants carry
         * no string; map between them by name, not by ordinal.
         */
        UNKNOWN,
        FTTH,
        XDSL,
        FTTLA,
        ADSL,
        ADSL2,
        ADSL2PLUS,
        VDSL,
        VDSL2
    }

    /*************************************
     * Members
     *************************************/

    /** Serial number of GW device */
    private final String serialNumber;

    /** Model of GW device */
    private final String model;

    /** Firmware version */
    private final String firmwareVersion;

    /** Uptime */
    private final Integer uptime;

    /** Number of reboots */
    private final Integer rebootNumber;

    /** Type of line */
    private final RawLineType lineType;

    /** Primary DNS server */
    private final String primaryDnsServer;

    /** Secondary DNS server */
    private final String secondaryDnsServer;

    /** IP address */
    private final String ipAddress;

    /*************************************
     * Public getters
     *************************************/

    /**
     * Gateway serial number getter
     */
    public String getSerialNumber() {
        return serialNumber;
    }

    /**
     * Gateway Model getter
     */
    public String getModel() {
        return model;
    }

    /**
     * Gateway firmware version getter
     */
    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    /**
     * Gateway uptime
     */
    public Integer getUptime() {
        // May return null when never set; unboxing it into an int then throws
        // NullPointerException.
        return uptime;
    }

    /**
     * Gateway reboot number
     */
    public Integer getRebootNumber() {
        // As with getUptime, this is null when setRebootNumber was never called.
        return rebootNumber;
    }

    /**
     * Gateway line type getter
     */
    public RawLineType getLineType() {
        // Null, not UNKNOWN, when setLineType was never called.
        return lineType;
    }

    /**
     * Primary DNS server getter
     */
    public String getPrimaryDnsServer() {
        return primaryDnsServer;
    }

    /**
     * Secondary DNS server getter
     */
    public String getSecondaryDnsServer() {
        return secondaryDnsServer;
    }

    /**
     * IP address getter
     */
    public String getIpAddress() {
        return ipAddress;
    }

    @Override
    public String toString() {
        return "RawGatewayInformation{" +
                "mSerialNumber='" + serialNumber + '\'' +
                ", mModel='" + model + '\'' +
                ", mFirmwareVersion='" + firmwareVersion + '\'' +
                ", mUptime=" + uptime +
                ", mRebootNumber=" + rebootNumber +
                ", mLineType=" + lineType +
                ", mPrimaryDnsServer='" + primaryDnsServer + '\'' +
                ", mSecondaryDnsServer='" + secondaryDnsServer + '\'' +
                ", mIpAddress='" + ipAddress + '\'' +
                '}';
    }

    /**
     * The parameter named dnsServer fills primaryDnsServer. Both DNS arguments are Strings, so
     * swapping them in build would still compile and silently exchange primary and secondary.
     */
    private RawGatewayInformation(final String serialNumber, final String model, final String firmwareVersion, final Integer uptime,
                                  final Integer rebootNumber, final RawLineType lineType, final String dnsServer, final String secondaryDnsServer,
                                  final String ipAddress) {
        this.serialNumber = serialNumber;
        this.model = model;
        this.firmwareVersion = firmwareVersion;
        this.uptime = uptime;
        this.rebootNumber = rebootNumber;
        this.lineType = lineType;
        this.primaryDnsServer = dnsServer;
        this.secondaryDnsServer = secondaryDnsServer;
        this.ipAddress = ipAddress;
    }

    /**
     * Builder class to build {@link RawGatewayInformation} instance
     */
    public static final class Builder {
        /**
         * Fields start null; anything not set stays null in the built object.
         */
        private String serialNumber;
        private String model;
        private String firmwareVersion;
        private Integer uptime;
        private Integer rebootNumber;
        private RawLineType lineType;
        private String primaryDnsServer;
        private String secondaryDnsServer;
        private String ipAddress;

        /**
         * {@link Builder} constructor
         */
        public Builder() {
        }

        /**
         * Serial number setter
         *
         * @return {@link Builder}
         */
        public Builder setSerialNumber(final String pSerialNumber) {
            // Each setter overwrites the previous value, accepts null and returns this for
            // chaining, e.g. new Builder().setModel(m).setLineType(t).build().
            serialNumber = pSerialNumber;
            return this;
        }

        /**
         * Model number setter
         *
         * @return {@link Builder}
         */
        public Builder setModel(final String pModel) {
            model = pModel;
            return this;
        }

        /**
         * Firmware version setter
         *
         * @return {@link Builder}
         */
        public Builder setFirmwareVersion(final String pFirmware) {
            firmwareVersion = pFirmware;
            return this;
        }

        /**
         * Primary DNS server setter
         *
         * @return {@link Builder}
         */
        public Builder setPrimaryDnsServer(final String pPrimaryDnsServer) {
            primaryDnsServer = pPrimaryDnsServer;
            return this;
        }

        /**
         * Secondary DNS server setter
         *
         * @return {@link Builder}
         */
        public Builder setSecondaryDnsServer(final String pSecondaryDnsServer) {
            secondaryDnsServer = pSecondaryDnsServer;
            return this;
        }

        /**
         * IP address setter
         *
         * @return {@link Builder}
         */
        public Builder setIpAddress(String pIpAddress) {
            ipAddress = pIpAddress;
            return this;
        }

        /**
         * Uptime setter
         *
         * @return {@link Builder}
         */
        public Builder setUptime(Integer uptime) {
            this.uptime = uptime;
            return this;
        }

        /**
         * Number of reboot setter
         *
         * @return {@link Builder}
         */
        public Builder setRebootNumber(Integer rebootNumber) {
            this.rebootNumber = rebootNumber;
            return this;
        }

        /**
         * Set line type of GW configuration
         *
         * @return {@link Builder}
         */
        public Builder setLineType(RawLineType lineType) {
            this.lineType = lineType;
            return this;
        }

        /**
         * Method to build {@link RawGatewayInformation} instance
         *
         * @return new instance of builder {@link RawGatewayInformation}
         */
        public RawGatewayInformation build() {
            // No validation, so build always succeeds. Each call makes a new instance from the
            // current values, and later setter calls do not affect objects already built.
            return new RawGatewayInformation(
                    serialNumber,
                    model,
                    firmwareVersion,
                    uptime,
                    rebootNumber,
                    lineType,
                    primaryDnsServer,
                    secondaryDnsServer,
                    ipAddress);

        }
    }
}
