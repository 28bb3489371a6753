package com.v3d.equalcore.internal.provider.impl.connection.model;

import com.v3d.equalcore.internal.utils.radio.model.SimIdentifier;

import java.io.Serializable;

/**
 * Base Apn class
 */
public class ApnModel implements Serializable {

    /** SIM identifier defining if Apn is related to a SIM1 or SIM2 */
    private final SimIdentifier mSimIdentifier;

    /** Corresponds to the Apn label (ie. mms, internet, emergency...) */
    private final String mApnLabel;

    /** Corresponds to the Apn type (mms, ims...) */
    private final int mType;

    /**
     * Constructor of Apn class
     * @param pSimIdentifier SIM the Apn is related to
     * @param pApnLabel Apn label
     * @param pType Apn type
     */
    public ApnModel(final SimIdentifier pSimIdentifier, final String pApnLabel, final int pType) {
        // Values are stored without checks; a null label passes through, and getApnLabel then
        // returns null.
        mSimIdentifier = pSimIdentifier;
        mApnLabel = pApnLabel;
        mType = pType;
    }

    public String getApnLabel() {
        return mApnLabel;
    }

    @Override
    public String toString() {
        // The SIM identifier is left out, so two APNs on different SIMs with the same label and
        // type print the same.
        return "[Label:" + mApnLabel + " , Type:" + mType + "]";
    }
}
