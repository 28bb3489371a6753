// Stand-in for the V3D EQualOne SDK: connector to the SDK service (no SDK service runs in this build).
package sdk.core.broker.client.connection;

import android.app.Notification;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.v3d.equalcore.external.bootstrap.ConnectionCallbacks;

import sdk.core.broker.client.connection.status.StatusInfo;

/**
 * Holds the connection state of this process to the SDK service. The service itself is not part of
 * this build: connect() reports the connection to the callbacks, no remote manager is bound, so
 * getManager() answers null and the status stays "not started".
 */
public final class CoreConnector {

    private static CoreConnector sInstance;

    private final Context mContext;
    private final boolean mForeground;
    private final Notification mNotification;
    private final StatusInfo mStatusInfo = new StatusInfo();
    private ConnectionCallbacks mConnectionCallbacks;
    private boolean mConnected;

    private CoreConnector(Context context, boolean foreground, Notification notification) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mForeground = foreground;
        mNotification = notification;
    }

    /** The first call creates the connector; later calls keep it. */
    public static synchronized void init(Context context, boolean foreground, Notification notification) {
        if (sInstance == null) {
            sInstance = new CoreConnector(context, foreground, notification);
        }
    }

    public static synchronized CoreConnector getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException("CoreConnector.init() was not called");
        }
        return sInstance;
    }

    public synchronized void setConnectionCallbacks(ConnectionCallbacks callbacks) {
        mConnectionCallbacks = callbacks;
    }

    /** Reports the connection on the main thread, as a service binding would. */
    public void connect() {
        new Handler(Looper.getMainLooper()).post(() -> {
            ConnectionCallbacks callbacks;
            synchronized (CoreConnector.this) {
                mConnected = true;
                callbacks = mConnectionCallbacks;
            }
            if (callbacks != null) {
                callbacks.onConnected();
            }
        });
    }

    public void disconnect(int cause) {
        ConnectionCallbacks callbacks;
        synchronized (this) {
            mConnected = false;
            callbacks = mConnectionCallbacks;
        }
        if (callbacks != null) {
            callbacks.onDisconnected(cause);
        }
    }

    public synchronized boolean isConnected() {
        return mConnected;
    }

    /** The remote manager bound under this id; none is, since no SDK service runs in this build. */
    public Object getManager(int manager) {
        return null;
    }

    public StatusInfo getStatusInfo() {
        return mStatusInfo;
    }

    public Context getContext() {
        return mContext;
    }

    public boolean isForeground() {
        return mForeground;
    }

    public Notification getNotification() {
        return mNotification;
    }
}
