package com.v3d.equalcore.inpc.client.manager;

import sdk.client.ipc.manager.proxy.remote.SurveyManagerAIDL;
import remote.service.client.manager.proxy.RemoteProxy;

import com.v3d.equalcore.external.manager.EQSurveyManager;
import com.v3d.equalcore.external.manager.survey.EQSurvey;

/**
 * This class is used as a proxy and implements EQSurveyManager.
 * For every method of EQSurveyManager it calls the {@link SurveyManagerAIDL} methods to perform the proxying.
 */
public class SurveyManagerProxy implements EQSurveyManager, RemoteProxy {

    private SurveyManagerAIDL mSurveyManagerAIDLProxy;

    public SurveyManagerProxy(SurveyManagerAIDL surveyManagerAIDLProxy) {
        // The AIDL proxy is not null-checked, so a null one fails only when send is first called.
        mSurveyManagerAIDLProxy = surveyManagerAIDLProxy;
    }

    @Override
    public void send(EQSurvey survey) {
        mSurveyManagerAIDLProxy.send(survey);
    }

    @Override
    public boolean isAvailable() {
        // Always true, with no check of the remote side.
        return true;
    }
}
