package com.orange.qualimeter.controllers;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;

import com.orange.qualimeter.R;
import com.orange.qualimeter.models.servers.Server;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import lib.qos.core.model.TestCollector;

/**
 * Shared state of the speed test: the selected server, the collected values, the network state,
 * and the screens' handlers that receive the test's messages.
 */
public class QosController {
    /** Connection types of {@link NetworkState#getConnectionType()}. */
    public static final int CONNECTION_MOBILE = 0;
    public static final int CONNECTION_WIFI = 1;
    public static final int CONNECTION_NONE = 2;

    private static QosController instance;

    private final Context context;
    private final List<Handler> handlers = new CopyOnWriteArrayList<>();
    private final TestCollector testCollector = new TestCollector();
    private final NetworkState state = new NetworkState();
    private final RoamingDetector roamingDetector = new RoamingDetector();
    private volatile Server server;

    private QosController(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized QosController getInstance(Context context) {
        if (instance == null) {
            instance = new QosController(context);
        }
        return instance;
    }

    public static QosController create(Context context) {
        return getInstance(context);
    }

    public void register(Handler handler) {
        if (!handlers.contains(handler)) {
            handlers.add(handler);
        }
    }

    public void unregister(Handler handler) {
        handlers.remove(handler);
    }

    /** Hands a copy of the message to every registered handler. */
    public void sendMessage(Message message) {
        for (Handler handler : handlers) {
            handler.sendMessage(Message.obtain(message));
        }
    }

    public TestCollector getTestCollector() {
        return testCollector;
    }

    public Server getServer() {
        return server;
    }

    public void setServer(Server server) {
        this.server = server;
    }

    public NetworkState getState() {
        return state;
    }

    public RoamingDetector getRoamingDetector() {
        return roamingDetector;
    }

    /** True when the device has a connection to test. */
    public boolean testNetwork() {
        return state.getConnectionType() != CONNECTION_NONE;
    }

    public void setResults(float rtt, float downloadRate, float jitter, float uploadRate) {
        testCollector.setResults(rtt, downloadRate, jitter, uploadRate);
    }

    private NetworkInfo activeNetwork() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public String getNetworkType() {
        NetworkInfo info = activeNetwork();
        if (info == null || !info.isConnected()) {
            return "";
        }
        return info.getSubtypeName() != null && !info.getSubtypeName().isEmpty() ? info.getSubtypeName() : info.getTypeName();
    }

    public String getNetworkName() {
        NetworkInfo info = activeNetwork();
        if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI) {
            return info.getExtraInfo() != null ? info.getExtraInfo() : "";
        }
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephony == null ? "" : telephony.getNetworkOperatorName();
    }

    public int getNetworkIconResId() {
        return state.getConnectionType() == CONNECTION_WIFI ? R.drawable.ico_network_wifi : R.drawable.ico_network_mobile;
    }

    public class NetworkState {
        public int getConnectionType() {
            NetworkInfo info = activeNetwork();
            if (info == null || !info.isConnected()) {
                return CONNECTION_NONE;
            }
            return info.getType() == ConnectivityManager.TYPE_WIFI ? CONNECTION_WIFI : CONNECTION_MOBILE;
        }
    }

    public static class RoamingDetector {
        public boolean isRoaming(Context context) {
            TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return telephony != null && telephony.isNetworkRoaming();
        }
    }
}
