package com.v3d.equalcore.internal.provider.impl.sms;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.v3d.equalcore.internal.kpi.enums.EQDirection;
import com.v3d.equalcore.internal.kpi.part.EQBatteryKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQRadioKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQSimKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQWiFiKpiPart;
import com.v3d.equalcore.internal.provider.ProviderFactory;
import com.v3d.equalcore.internal.utils.ValueFormatter;
import com.v3d.equalcore.internal.utils.anonymous.AnonymousFilter;
import com.v3d.equalcore.internal.utils.anonymous.AnonymousFilterChecker;
import com.v3d.equalcore.internal.utils.telephony.sim.SimIdentifierProvider;
import com.v3d.equalcore.internal.utils.radio.model.SimIdentifier;

import java.io.Serializable;
import java.util.List;

/**
 * Logical representation of a SMS event.
 */
class EQSmsEvent implements Serializable {

    private final Provider mProvider;
    private final int mId;
    private final String mBody;
    private final EQDirection mDirection;
    private final long mTimestamp;
    private final String mNumber;
    private final State mStatus;
    private final String mCodeError;
    /**
     * This is not final and stays 0 until setAndroidId is called.
     */
    private int mAndroidId;

    /**
     * The parts are created empty here and filled by the factory only at the end of the
     * constructor.
     */
    private final EQBatteryKpiPart mBattery = new EQBatteryKpiPart();
    private final EQRadioKpiPart mRadio = new EQRadioKpiPart();
    private final EQWiFiKpiPart mWiFi = new EQWiFiKpiPart();
    private final EQSimKpiPart mSim = new EQSimKpiPart();

    /**
     * From, which source, this event was extracted.
     */
    public enum Provider {
        UNKNOWN, BROADCAST, DATABASE, LOG
    }

    /**
     * States of this event.
     */
    public enum State {
        UNKNOWN, TRANSFERING, TRANSFERED, FAILED, WAITING, DRAFT, ACKNOWLEDGE
    }

    /**
     * Constructor of this class
     *
     * @param provider    the origin of this event
     * @param id          the local id (in an internal SMS list)
     * @param timestamp   time when this event took place
     * @param number      the number of the other party
     * @param body        the content of this SMS
     * @param status      the state of this SMS
     * @param direction   the direction of this SMS (in or out)
     * @param codeError   code error if any
     * @param subId       subscription identifier
     * @param context     The android context
     * @param factory     Factory for providers
     */
    EQSmsEvent(final Provider provider, final int id, final long timestamp, final String number,
               final String body, final State status, final EQDirection direction, String codeError, int subId,
               final Context context, final ProviderFactory factory,
               final AnonymousFilterChecker anonymousFilterChecker) {

        //Get physical slot index
        int slot = 0;
        // The slot defaults to 0 when no SIM identifier matches subId; if several match, the last
        // one in the list wins.
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        List<SimIdentifier> listSimIdentify = new SimIdentifierProvider().from(telephonyManager).getSimIdentifiers();
        for (SimIdentifier simIdentifier : listSimIdentify) {
            if (simIdentifier.getSubscriberId() == subId) {
                slot = simIdentifier.getSlotIndex();
            }
        }

        mProvider = provider;
        mId = id;
        mBody = body;
        mDirection = direction;
        mTimestamp = timestamp;
        if (anonymousFilterChecker.isFilterEnabled(AnonymousFilter.PHONE_NUMBER)) {
            mNumber = ValueFormatter.anonymize(number);
        } else {
            mNumber = number;
        }

        mStatus = status;
        mCodeError = codeError;

        // Create all needed parts for this event
        factory.fillPart(mBattery);
        // Radio and SIM parts are filled for the resolved slot, while battery and WiFi parts are
        // filled without a slot.
        factory.fillSlotPart(slot, mRadio);
        factory.fillPart(mWiFi);
        factory.fillSlotPart(slot, mSim);
    }

    /**
     * @return an android ID of this event (if any)
     */
    int getAndroidId() {
        // Returns 0 if setAndroidId has not been called yet.
        return mAndroidId;
    }


    /**
     * @return the battery part
     */
    public EQBatteryKpiPart getBattery() {
        return mBattery;
    }


    /**
     * @return the body of this event
     */
    public String getBody() {
        return mBody;
    }

    /**
     * @return the direction of this event
     */
    public EQDirection getDirection() {
        return mDirection;
    }

    /**
     * @return the identifier of this event
     */
    public int getId() {
        return mId;
    }

    /**
     * @return the number of this event
     */
    public String getNumber() {
        return mNumber;
    }

    /**
     * @return the provider that gives this event
     */
    public Provider getProvider() {
        return mProvider;
    }

    /**
     * @return the radio part
     */
    public EQRadioKpiPart getRadio() {
        return mRadio;
    }

    /**
     * @return the sim part
     */
    public EQSimKpiPart getSim() {
        return mSim;
    }

    /**
     * @return the state of this event
     */
    public State getStatus() {
        return mStatus;
    }

    /**
     * @return the time-stamp of this event
     */
    public long getTimestamp() {
        return mTimestamp;
    }

    /**
     * @return the wifi part
     */
    public EQWiFiKpiPart getWiFi() {
        return mWiFi;
    }

    /**
     * Update the new Android ID
     *
     * @param androidId the ID to set
     */
    void setAndroidId(final int androidId) {
        mAndroidId = androidId;
    }

    @Override
    public String toString() {
        // The body and code error are left out of this text.
        return "Id=" + mId + ", Timestamp = " + mTimestamp + ", provider = " + mProvider
                + ", status = " + mStatus + ", direction = " + mDirection
                + ", smsId = " + mAndroidId + ", number = " + mNumber;
    }
}
