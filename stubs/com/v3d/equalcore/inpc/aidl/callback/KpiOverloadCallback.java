// Stand-in for the V3D EQualOne SDK: binder callback the SDK service calls to overload a KPI.
package com.v3d.equalcore.inpc.aidl.callback;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface KpiOverloadCallback extends IInterface {

    String overload(String kpiName, String xmlContent) throws RemoteException;

    /** Local side of the callback, handed to the service as a binder. */
    abstract class Stub extends Binder implements KpiOverloadCallback {

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
