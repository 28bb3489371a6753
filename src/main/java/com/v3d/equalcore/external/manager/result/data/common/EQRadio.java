package com.v3d.equalcore.external.manager.result.data.common;

import android.os.Parcelable;

import com.v3d.equalcore.external.manager.result.enums.EQDataStatus;
import com.v3d.equalcore.external.manager.result.enums.EQNetworkGeneration;
import com.v3d.equalcore.external.manager.result.enums.EQNetworkStatus;
import com.v3d.equalcore.external.manager.result.enums.EQRadioBearer;

import java.io.Serializable;

/**
 * @brief This class is used to store LiveData informations about the radio status of the device
 */
public interface EQRadio extends Parcelable, Serializable {

    /**
     * Get the mobile device network status
     *
     * @return the network status
     */
    abstract public EQNetworkStatus getNetworkStatus();

    /**
     * Get the mobile device data status
     *
     * @return the data status
     */
    abstract public EQDataStatus getDataStatus();

    /**
     * Get the mobile device radio network technology
     *
     * @return the radio network technology
     */
    abstract public EQNetworkGeneration getNetworkTechnology();

    /**
     * Get the mobile device reference signal received power in dBm
     *
     * @return the rsrp in dBm
     */
    abstract public int getServedSignal();

    /**
     * Get the mobile device reference signal received quality  in dB
     *
     * @return the rsrq in dB
     */
    abstract public int getServedQuality();

    /**
     * Get the network channel used by the mobile device
     *
     * @return the Earfcn
     */
    abstract public int getEarfcn();

    /**
     * Get the band number used by the mobile device
     *
     * @return the band number
     */
    abstract public int getBand();

    /**
     * Get the width frequency of the given channel band
     *
     * @return the band frequency in Hertz
     */
    abstract public int getBandwidth();

    /**
     * Get the physical cell identifier
     *
     * @return the Pci value
     */
    abstract public int getPci();

    /**
     * Get the channel quality indicator
     *
     * @return the Cqi value
     */
    abstract public int getCqi();

    /**
     * Get the signal strength associated with the one carrier and is a measure of the average
     * received power of the useful signal measured at the end of the receiver chain
     *
     * @return the Rssi in dB
     */
    abstract public int getRssi();

    /**
     * The Timing Advance (TA) measurement is used by the base station to support the Receive-
     * Transmit (Rx-Tx) regulation by instructing the UE to advance it's transmit by a certain amount
     *
     * @return the Ta value
     */
    abstract public int getTimingAdvance();

    /**
     * Get the signal to noise ratio of the current network connection
     *
     * @return the current network connection snr ratio
     */
    abstract public double getSnr();

    /**
     * Get the network operator name
     *
     * @return the name of the operator
     */
    abstract public String getOperatorName();

    /**
     * Get the mobile network code which will create a unique key with the mobile country code
     *
     * @return the mobile network code as int
     */
    abstract public int getMnc();

    /**
     * Get the mobile country code which will create a unique key with the mobile network code
     *
     * @return the mobile country code
     */
    abstract public int getMcc();

    /**
     * Get the distance from the current location from the cell in Km
     *
     * @return the distance in Km
     */
    abstract public int getDistanceFromCell();

    /**
     * Get the logical cell identifier of the one carrier
     *
     * @return the cell id as int
     */
    abstract public int getCellId();

    /**
     * Get the location of the area where the one carrier is located which is used to find a cell in
     * the 2G network
     *
     * @return the local area code as int
     */
    abstract public int getLac();

    /**
     * Get the tracking area code which is a term used in 3G and 4G to uniquely identify a set of
     * connected cell and the phone on that area
     *
     * @return the track area code as int
     */
    abstract public int getTac();

    /**
     * Get the Primary Scrambling Code which is used to find and uniquely identify cells with the
     * 3G network.
     *
     * @return the Psc value
     */
    abstract public int getPsc();

    /**
     * Get the Radio Network Controller which is the 3G equivalent of the eNodeB.
     *
     * @return the Rnc value
     */
    abstract public int getRnc();

    /**
     * Get the ENodeB identifier which is a generic term used in 4G used to identify a network range
     *
     * @return the eNodeB value
     */
    abstract public int getENodeB();

    /**
     * Get the Access Point used name as static IP address
     *
     * @return the Access Point Name as string
     */
    abstract public String getApn();

    /**
     * Get the RadioBearer associated with the one carrier
     *
     * @return the Radio Bearer
     */
    abstract public EQRadioBearer getRadioBearer();
}
