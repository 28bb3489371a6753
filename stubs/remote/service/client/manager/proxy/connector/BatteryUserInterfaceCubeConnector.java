// Stand-in for the V3D EQualOne SDK: connector to the battery data cube of the SDK service.
package remote.service.client.manager.proxy.connector;

import com.v3d.equalcore.external.manager.result.data.cube.BatteryLevelData;
import com.v3d.equalcore.external.manager.result.data.cube.LostBatteryLevelData;

import java.util.Date;

public interface BatteryUserInterfaceCubeConnector {

    BatteryLevelData getBatteryLevels(Date startDate);

    LostBatteryLevelData getLostBatteryLevel(Date startDate);
}
