// Stand-in for the V3D EQualOne SDK: the connectors the alerting managers of the SDK service use.
package remote.service.client.manager.proxy;

import remote.service.client.manager.proxy.connector.AlertingAIDL;
import remote.service.client.manager.proxy.connector.AlertingBatteryCubeConnector;
import remote.service.client.manager.proxy.connector.AlertingVoiceCubeConnector;
import remote.service.client.manager.proxy.connector.AlertingVolumeCubeConnector;

public interface AlertingConnectors {

    AlertingAIDL getAlertingAIDL();

    AlertingBatteryCubeConnector getBatteryCubeConnector();

    AlertingVolumeCubeConnector getVolumeCubeConnector();

    AlertingVoiceCubeConnector getVoiceCubeConnector();
}
