package sdk.client.ipc.manager.proxy.remote;

import com.v3d.equalcore.external.manager.result.data.cube.CallIssues;
import com.v3d.equalcore.external.manager.result.data.cube.EQTopContactsFiltering;
import com.v3d.equalcore.external.manager.result.data.cube.EQTopContactsGrouping;
import com.v3d.equalcore.external.manager.result.data.cube.GeneralInformation;
import com.v3d.equalcore.external.manager.result.data.cube.TopContacts;

/**
 * Connector to the voice data cube of the SDK service.
 */
public interface VoiceUserInterfaceCubeConnector {

    GeneralInformation getGeneralInformation(long timeInterval);

    CallIssues getCallIssues(long timeInterval);

    TopContacts getTopContacts(EQTopContactsGrouping grouping, long timeInterval);

    TopContacts getTopContacts(EQTopContactsGrouping grouping, EQTopContactsFiltering filtering, long timeInterval, int limit);
}
