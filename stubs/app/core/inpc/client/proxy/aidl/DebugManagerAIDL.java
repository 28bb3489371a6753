// Stand-in for the V3D EQualOne SDK: connector to the debug manager of the SDK service.
package app.core.inpc.client.proxy.aidl;

import com.v3d.equalcore.external.manager.debug.DataSpoolerRecord;
import com.v3d.equalcore.external.manager.debug.DebugLogReport;

public interface DebugManagerAIDL {

    void clearLogs();

    void deactivateProtection();

    long getLogSize();

    boolean isLogEnabled();

    void sendDataSpooler(DataSpoolerRecord record);

    void sendLogs(DebugLogReport report);
}
