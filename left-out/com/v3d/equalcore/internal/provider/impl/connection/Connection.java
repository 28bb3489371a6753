/*
 * Follows one data connection, keyed by the APN key of its first event, through connection state
 * events and turns what it gathered into a connection KPI. The constructor seeds the KPI and the
 * connection's fields from that first event. addEvent holds each DISCONNECTED event back behind a
 * 5-second timer and handles other events at once: it refreshes the IP cache, checks for an IP
 * change, then updates the state. The listener is told the connection closed when the state goes
 * from CONNECTING/CONNECTED to DISCONNECTED/FAILED, or when the private IP changes. addEvent and
 * the timer task both lock on the Connection, so they never run at the same time; populateKpi
 * fills the KPI from the stored state.
 */
package com.v3d.equalcore.internal.provider.impl.connection;

import android.content.Context;
import android.net.ConnectivityManager;

import com.v3d.equalcore.external.EQServiceMode;
import com.v3d.equalcore.internal.configuration.model.provider.ConnectionProviderConfig;
import com.v3d.equalcore.internal.kpi.base.EQConnectionKpi;
import com.v3d.equalcore.internal.kpi.enums.EQConnectionType;
import com.v3d.equalcore.internal.kpi.enums.EQPriorirtyAggregate;
import com.v3d.equalcore.internal.kpi.part.EQIpAddressKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQNetworkKpiPart;
import com.v3d.equalcore.internal.provider.events.EQKpiEventInterface;
import com.v3d.equalcore.internal.provider.ProviderFactory;
import com.v3d.equalcore.internal.provider.impl.connection.source.ConnectionEvent;
import com.v3d.equalcore.internal.KpiManager;
import com.v3d.equalcore.internal.utils.EQLogger;
import com.v3d.equalcore.internal.utils.anonymous.AnonymousFilterChecker;
import com.v3d.equalcore.internal.utils.ip.IpInformationCache;
import com.v3d.equalcore.internal.utils.ip.IpModel;
import com.v3d.equalcore.internal.utils.ip.callback.IpCollectionCallback;
import com.v3d.equalcore.internal.utils.radio.model.SimIdentifier;

import java.net.InetAddress;
import java.util.Timer;
import java.util.TimerTask;

/**
 * This class represents a connection with all its state machine (connections events)
 */
public class Connection implements EQKpiEventInterface, IpCollectionCallback {

    /**
     * Connection state and data
     */
    private ConnectionEvent.State mState          = ConnectionEvent.State.UNKNOWN;
    /**
     * Reason of the last event applied. populateKpi appends it to the termination code, and the
     * value "dataDetached" sets end id 3.
     */
    private String mReason;
    /**
     * Timestamp of the first event, returned by getDate.
     */
    private long mTimestamp;
    /**
     * Taken from the first event; if that was null, the first later event that has an address
     * fills it in; checkIpChange compares against it.
     */
    private InetAddress mPrivateIpAddress;
    private String mApn;
    /**
     * ConnectivityManager type of the first event, mapped to a connection type and label in
     * populateKpi.
     */
    private int mType;

    /**
     * Timer to check for stale connections
     */
    private Timer mTimesUp;
    /**
     * True from the moment the timer is scheduled until it fires or a reconnect cancels
     * it.
     */
    private boolean mTimeoutRunning = false;

    /**
     * KPI and listeners and identifiers
     */
    private final EQConnectionKpi mKpi;
    /**
     * APN key of the first event, passed back to the listener so it knows which connection closed.
     */
    private final String mKeyMap;
    private final SimIdentifier mSim;

    /**
     * Objects limiting the vision of this class
     */
    private final ProviderFactory mKpiProviderService;
    private final ConnectionProviderConfig mConnectionProviderConfig;
    private final AnonymousFilterChecker mKpiAnonymousFilter;
    private final IpInformationCache mConnectivityInformationCache;
    private final ConnectionListener mListener;

    /**
     * Class listener interface
     */
    interface ConnectionListener {
        /**
         * eventToCreateNewConnection is null when a state change ended the connection, and it is
         * the triggering event when an IP change ended it.
         */
        void onConnectionClosed(String keyMap, Connection connection, ConnectionEvent eventToCreateNewConnection);
    }

    /**
     * Connection complete constructor. <br>
     *
     * The first event for a given Connection object is treated separately because it initializes
     * all objects and upon which subsequent DISCONNECTED/CONNECTING/CONNECTED state machine
     * will be built
     */
    Connection(Context context, ConnectionProviderConfig connectionProviderConfig, AnonymousFilterChecker anonymousFilterChecker, ConnectionListener eventListener, ConnectionEvent event, SimIdentifier spoofIdentifier, ProviderFactory eqProviderService, IpInformationCache ip) {

        // Init kpi
        mKpi = new EQConnectionKpi(EQServiceMode.SLM);
        // The first event's timestamp serves as both timestamp arguments for the KPI and as this
        // object's date.
        mTimestamp = event.getTimestamp();
        KpiManager.getInstance().initKpi(mKpi, event.getTimestamp(), event.getTimestamp(), eqProviderService);

        mKpiAnonymousFilter = anonymousFilterChecker;
        mListener = eventListener;
        mKeyMap = event.getApnKey();
        mApn = event.getApn();
        mPrivateIpAddress = event.getIpAddress();
        mType = event.getType();
        mSim = spoofIdentifier;
        mConnectionProviderConfig = connectionProviderConfig;
        mKpiProviderService = eqProviderService;
        mConnectivityInformationCache = ip;
    }

    @Override
    public int getEventId() {
        // A connection has no event id of its own, so -1 is returned.
        return -1;
    }

    @Override
    public long getDate() {
        return mTimestamp;
    }

    @Override
    public int getIntValue() {
        // getIntValue and formatString throw, so callers going through EQKpiEventInterface must
        // not use them on a Connection.
        throw new UnsupportedOperationException();
    }

    @Override
    public String formatString() {
        throw new UnsupportedOperationException();
    }

    /**
     * Add a new event in the state machine
     */

    public synchronized void addEvent(ConnectionEvent event, boolean isFirstEvent) {
        // Example: a DISCONNECTED event starts the timer; if a CONNECTED event with the same IP
        // arrives within 5 s, checkIpChange cancels the timer and the disconnection is never
        // applied.
        if (event.getState() == ConnectionEvent.State.DISCONNECTED) {
            // A disconnection is only applied once the timeout expires
            startTimeout(event);
        } else {
            // The cache is refreshed before the IP check runs.
            mConnectivityInformationCache.refresh();
            // The IP check runs first, so on an IP change the listener gets the event, and
            // updateState then applies that CONNECTING/CONNECTED event here without a second close
            // callback.
            checkIpChange(event);
            updateState(event);
        }
    }

    private void updateState(ConnectionEvent event) {

        // Only fills a missing address; a known address is never overwritten here.
        if (mPrivateIpAddress == null && event.getIpAddress() != null) {
            mPrivateIpAddress = event.getIpAddress();
        }
        mReason = event.getReason();
        // The old state must be compared before mState is overwritten.
        boolean disconnected = isConnectionOver(mState, event.getState());
        mState = event.getState();
        EQLogger.debug("V3D-EQ-PDP-SLM", "Connection is over: " , disconnected , " (timeout" , mTimeoutRunning , ")");
        if (disconnected) {
            // null tells the listener that no new connection has to be built from this event.
            mListener.onConnectionClosed(mKeyMap, this, null);
        }
    }

    private void checkIpChange(ConnectionEvent event) {
        // Runs only when both addresses are known and the event is CONNECTING or CONNECTED; other
        // states leave any pending timer running.
        if (mPrivateIpAddress != null && event.getIpAddress() != null && (event.getState() == ConnectionEvent.State.CONNECTING || event.getState() == ConnectionEvent.State.CONNECTED)) {
            // A different address ends this connection: the pending disconnect is cancelled and
            // the event is handed over so the listener can start a new one.
            if (!mPrivateIpAddress.equals(event.getIpAddress())) {
                EQLogger.info("V3D-EQ-PDP-SLM","IP address changed, connection has dropped, create a new one");
                if (mTimesUp != null) {
                    mTimesUp.cancel();
                }
                mTimeoutRunning = false;
                mListener.onConnectionClosed(mKeyMap, this, event);
            } else {
                // Same address means the link came back, so a pending disconnection is dropped and
                // the connection goes on.
                if (mTimesUp !=null ) {
                    mTimesUp.cancel();
                }
                mTimeoutRunning = false;
            }
        }
    }

    private void startTimeout(final ConnectionEvent event) {
        // Only one timer may be pending; a second DISCONNECTED event in that window is ignored,
        // and the first event's reason and state are applied.
        if (!mTimeoutRunning) {
            // Kept in a local variable so the task cancels its own timer even if mTimesUp is later
            // replaced.
            final Timer timer = new Timer();
            mTimesUp = timer;
            mTimeoutRunning = true;
            // One-shot task run 5000 ms after scheduling; its Timer thread ends with
            // timer.cancel().
            mTimesUp.schedule(new TimerTask() {

                @Override
                public void run() {

                    // Locks the same monitor as addEvent, so the delayed disconnect can't
                    // interleave with a new event.
                    synchronized (Connection.this) {
                        EQLogger.info("V3D-EQ-PDP-SLM","Time's up! Disconnect this event");
                        timer.cancel();
                        mTimeoutRunning = false;
                        // Applies the stored DISCONNECTED event; from CONNECTING/CONNECTED this
                        // ends the connection and calls the listener with null.
                        updateState(event);
                    }
                }

            }, 5000);
        }
    }

    /**
     * True only for CONNECTED/CONNECTING followed by DISCONNECTED/FAILED; for example, UNKNOWN to
     * FAILED or DISCONNECTED to FAILED gives false.
     */
    private boolean isConnectionOver(ConnectionEvent.State firstState, ConnectionEvent.State secondState) {
        if (
                ((firstState == ConnectionEvent.State.CONNECTED) || (firstState == ConnectionEvent.State.CONNECTING)) &&
                        ((
                                secondState == ConnectionEvent.State.DISCONNECTED)
                                || (secondState == ConnectionEvent.State.FAILED)
                        )
        ) {
            return true;
        }
        return false;
    }

    /**
     * Populate the connection KPI
     */
    public EQConnectionKpi populateKpi(long kpiValidityTs) {
        mKpi.getConnectionKpiPart().setApn(mApn);

        // A non-positive validity timestamp forces the DISCONNECTED state and the reason "IP
        // CHANGED", which gives end id 1 and a " - IP CHANGED" suffix.
        if (kpiValidityTs<=0) {
            long endTs = System.currentTimeMillis();
            mState = ConnectionEvent.State.DISCONNECTED;
            mReason = "IP CHANGED";
        }

        EQIpAddressKpiPart ipAddresses = mKpi.getConnectionKpiPart().getIpAddressKpiPart();
        // The provider fills the address part first, then the private address fields are set on
        // it.
        mKpiProviderService.addIpAddressPart(ipAddresses);

        // The private address is formatted twice, once as an address and once as its protocol.
        ipAddresses.setPrivateIpAddress(AddressFormatter.formatPrivateIp(mPrivateIpAddress));
        ipAddresses.setProtocolPrivateIpAddress(AddressFormatter.formatProtocolPrivateIp(mPrivateIpAddress));

        mKpi.setNetworkInfos(new EQNetworkKpiPart(EQPriorirtyAggregate.BEARER_AND_WIFI));

        // Each type maps to a connection type and a label; the numeric cases carry the labels
        // written in them, and any other value, such as 42, gives UNKNOWN with "UNKNONW(42)".
        switch (mType) {
            case ConnectivityManager.TYPE_MOBILE:
                mKpi.getConnectionKpiPart().setType(EQConnectionType.RADIO);
                mKpi.getConnectionKpiPart().setTerminaisonCode("TYPE_MOBILE");
                break;
            case ConnectivityManager.TYPE_WIFI:
                mKpi.getConnectionKpiPart().setType(EQConnectionType.WIFI);
                mKpi.getConnectionKpiPart().setTerminaisonCode("WIFI");
                break;
            case ConnectivityManager.TYPE_MOBILE_MMS:
                mKpi.getConnectionKpiPart().setType(EQConnectionType.RADIO);
                mKpi.getConnectionKpiPart().setTerminaisonCode("TYPE_MOBILE_MMS");
                break;
            case ConnectivityManager.TYPE_MOBILE_SUPL:
                mKpi.getConnectionKpiPart().setType(EQConnectionType.RADIO);
                mKpi.getConnectionKpiPart().setTerminaisonCode("TYPE_MOBILE_SUPL");
                break;
            case ConnectivityManager.TYPE_MOBILE_DUN:
                mKpi.getConnectionKpiPart().setType(EQConnectionType.RADIO);
                mKpi.getConnectionKpiPart().setTerminaisonCode("TYPE_MOBILE_DUN");
                break;
            case ConnectivityManager.TYPE_MOBILE_HIPRI:
                mKpi.getConnectionKpiPart().setType(EQConnectionType.RADIO);
                mKpi.getConnectionKpiPart().setTerminaisonCode("TYPE_MOBILE_HIPRI");
                break;
            case 10:
                mKpi.getConnectionKpiPart().setType(EQConnectionType.RADIO);
                mKpi.getConnectionKpiPart().setTerminaisonCode("TYPE_MOBILE_FOTA");
                break;
            case 11:
                mKpi.getConnectionKpiPart().setType(EQConnectionType.RADIO);
                mKpi.getConnectionKpiPart().setTerminaisonCode("TYPE_MOBILE_IMS");
                break;
            case 12:
                mKpi.getConnectionKpiPart().setType(EQConnectionType.RADIO);
                mKpi.getConnectionKpiPart().setTerminaisonCode("TYPE_MOBILE_CBS");
                break;
            case 13:
                mKpi.getConnectionKpiPart().setType(EQConnectionType.WIFI);
                mKpi.getConnectionKpiPart().setTerminaisonCode("TYPE_WIFI_P2P");
                break;
            case 14:
                mKpi.getConnectionKpiPart().setType(EQConnectionType.RADIO);
                mKpi.getConnectionKpiPart().setTerminaisonCode("TYPE_MOBILE_IA");
                break;
            case 15:
                mKpi.getConnectionKpiPart().setType(EQConnectionType.RADIO);
                mKpi.getConnectionKpiPart().setTerminaisonCode("TYPE_MOBILE_EMERGENCY");
                break;
            case 16:
                mKpi.getConnectionKpiPart().setType(EQConnectionType.UNKNOWN);
                mKpi.getConnectionKpiPart().setTerminaisonCode("TYPE_PROXY");
                break;
            case 17:
                mKpi.getConnectionKpiPart().setType(EQConnectionType.UNKNOWN);
                mKpi.getConnectionKpiPart().setTerminaisonCode("TYPE_VPN");
                break;
            case ConnectivityManager.TYPE_ETHERNET:
                mKpi.getConnectionKpiPart().setType(EQConnectionType.ETHERNET);
                mKpi.getConnectionKpiPart().setTerminaisonCode("TYPE_ETHERNET");
                break;
            case ConnectivityManager.TYPE_WIMAX:
                mKpi.getConnectionKpiPart().setType(EQConnectionType.WIFI);
                mKpi.getConnectionKpiPart().setTerminaisonCode("WIMAX");
                break;
            case ConnectivityManager.TYPE_BLUETOOTH:
                mKpi.getConnectionKpiPart().setType(EQConnectionType.UNKNOWN);
                mKpi.getConnectionKpiPart().setTerminaisonCode("BLUETOOTH");
                break;
            default:
                mKpi.getConnectionKpiPart().setType(EQConnectionType.UNKNOWN);
                mKpi.getConnectionKpiPart().setTerminaisonCode("UNKNONW(" + mType + ")");
                break;
        }
        // The reason is appended to the label, so TYPE_WIFI with reason "connected" gives "WIFI -
        // connected"; a null reason gives "WIFI - null" through string concatenation.
        mKpi.getConnectionKpiPart().setTerminaisonCode(mKpi.getConnectionKpiPart().getTerminaisonCode() + " - " + mReason);

        // End id 1 for a normal end and 2 for a failure; any other state leaves the end id unset.
        switch (mState) {
            case DISCONNECTED:
                // Normal end
                mKpi.getConnectionKpiPart().setEndId(1);
                break;
            case FAILED:
                // Abnormal end
                mKpi.getConnectionKpiPart().setEndId(2);
                break;
            default:
                break;
        }

        // Checked last and without regard to case, so "dataDetached" gives end id 3 whatever the
        // state is.
        if ("dataDetached".equalsIgnoreCase(mReason)) {
            mKpi.getConnectionKpiPart().setEndId(3);
        }

        // The KPI is completed only after all its parts are filled.
        KpiManager.getInstance().completeKpi(mKpi, mKpiProviderService);
        EQLogger.info("V3D-EQ-PDP-SLM", "KPI collected: ", mKpi);

        return mKpi;
    }

    /**
     *
     * Returns the timestamp of the initial session
     */
    public long getTimestamp() {
        // Returns the KPI's session id, not mTimestamp.
        return mKpi.getSessionId();
    }

    /**
     *
     * Returns the type detected for this event
     */
    public int getType() {
        // Type of the first event; later events don't change it.
        return mType;
    }

    /**
     *
     * Returns the sim attached to the connection
     */
    public SimIdentifier getSim() {
        return mSim;
    }

    /**
     * IP collection results are not used; addresses come from events and from the provider.
     */
    @Override
    public void onCollectIsDone(IpModel mIpModel) {

    }
}
