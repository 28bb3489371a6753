// Stand-in for the V3D EQualOne SDK: connector to the voice data cube of the SDK service.
package remote.service.client.manager.proxy.connector;

import com.v3d.equalcore.external.manager.alerting.result.DurationOutgoingCalls;

import java.util.Date;

public interface AlertingVoiceCubeConnector {

    DurationOutgoingCalls getDurationOutgoingCalls(Date maxStartDate);
}
