// Stand-in for the V3D EQualOne SDK: connector to the battery data cube of the SDK service.
package remote.service.client.manager.proxy.connector;

import com.v3d.equalcore.external.manager.alerting.alert.Alert;
import com.v3d.equalcore.external.manager.alerting.result.BatteryLevels;

public interface AlertingBatteryCubeConnector {

    BatteryLevels getBatteryLevels(Alert alert);
}
