// Stand-in for the V3D EQualOne SDK: connector to the survey manager of the SDK service.
package sdk.client.ipc.manager.proxy.remote;

import com.v3d.equalcore.external.manager.survey.EQSurvey;

public interface SurveyManagerAIDL {

    void send(EQSurvey survey);
}
