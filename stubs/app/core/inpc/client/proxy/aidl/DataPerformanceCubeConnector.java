// Stand-in for the V3D EQualOne SDK: connector to the data performance cube of the SDK service.
package app.core.inpc.client.proxy.aidl;

import com.v3d.equalcore.external.manager.result.data.cube.DataAccessData;
import com.v3d.equalcore.external.manager.result.data.cube.MobilePerformanceData;
import com.v3d.equalcore.external.manager.result.data.cube.WifiPerformanceData;

public interface DataPerformanceCubeConnector {

    DataAccessData getDataAccessData(int simSlotIdentifier, long fromTimestamp);

    MobilePerformanceData getMobilePerformanceData(int simSlotIdentifier, long fromTimestamp);

    WifiPerformanceData getWifiPerformanceData(int simSlotIdentifier, long fromTimestamp);
}
