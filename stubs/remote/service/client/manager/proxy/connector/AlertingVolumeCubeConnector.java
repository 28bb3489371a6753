// Stand-in for the V3D EQualOne SDK: connector to the data volume cube of the SDK service.
package remote.service.client.manager.proxy.connector;

import com.v3d.equalcore.external.manager.alerting.alert.Alert;
import com.v3d.equalcore.external.manager.alerting.result.ApplicationDataUsage;

import java.util.Date;

public interface AlertingVolumeCubeConnector {

    ApplicationDataUsage getDataUsagePerTypes(Alert alert, Date endDate);
}
