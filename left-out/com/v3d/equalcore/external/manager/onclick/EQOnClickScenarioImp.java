/*
 * Exposes one scenario to the caller by reading static details from a ScenarioData and forwarding
 * live operations to an OnClickManagerProxy, keyed by the scenario's id. start stores the step
 * listener before handing it to the proxy. The two delegateTask overloads build a web or YouTube
 * step runner. Their callbacks send KPI parts to the proxy under the scenario id and report
 * progress to that stored listener, so start should run before a delegated task reports progress.
 * delegateMustStop halts whichever runners have been created.
 */
package com.v3d.equalcore.external.manager.onclick;

import android.os.Bundle;
import android.webkit.WebView;

import sdk.equal.client.onclick.manager.proxy.OnClickManagerProxy;
import sdk.equal.client.onclick.manager.scenario.ScenarioData;
import sdk.equal.client.onclick.manager.OnClickTasks.YouTubeStepTask;

import com.v3d.equalcore.external.manager.onclick.enums.EQOnClickSurveyMode;
import com.v3d.equalcore.external.manager.onclick.stepdetails.EQOnClickStepDetail;
import com.v3d.equalcore.external.manager.onclick.stepdetails.EQOnClickVideoStepDetail;
import com.v3d.equalcore.external.manager.onclick.stepdetails.EQOnClickWebStepDetail;
import com.v3d.equalcore.external.manager.onclick.steplisteners.EQOnClickStepListener;
import com.v3d.equalcore.external.manager.survey.EQSurvey;
import com.v3d.equalcore.inpc.client.youtube.YouTubePlayerView;
import com.v3d.equalcore.internal.configuration.model.scenario.step.VideoStepConfig;
import com.v3d.equalcore.internal.configuration.model.scenario.step.WebStepConfig;
import com.v3d.equalcore.internal.kpi.EQRawDataBase;
import com.v3d.equalcore.internal.kpi.part.EQWebKpiPart;
import com.v3d.equalcore.internal.kpi.part.KpiPart;
import com.v3d.equalcore.internal.kpi.rawdata.EQWebRawData;
import com.v3d.equalcore.internal.scenario.step.web.listener.ScenarioWebListener;
import com.v3d.equalcore.internal.scenario.step.web.WebStepRunner;
import com.v3d.equalcore.internal.scenario.overlay.OverlayStepContract.OverlayStepListener;

import java.util.List;

public class EQOnClickScenarioImp implements EQOnClickScenario {


    /**
     * Information of scenario to launch
     */
    private ScenarioData mScenario;

    /**
     * Listener of step run callers
     */
    private EQOnClickStepListener mOnClickStepListener;

    /**
     * Handle to call API
     */
    private OnClickManagerProxy mOnClickManagerAIDLProxy;

    /**
     * Youtube task to run
     */
    private YouTubeStepTask mYoutubeTask;

    /**
     * Web task to run
     */
    private WebStepRunner mTaskWeb;

    /**
     * Constructor
     * @param pScenario Scenario information
     * @param pOnClickManagerAIDLProxy Handle to call API
     */
    public EQOnClickScenarioImp (ScenarioData pScenario, OnClickManagerProxy pOnClickManagerAIDLProxy) {
        // Both fields are kept as given; every getter and proxy call below reads them at call
        // time.
        mScenario = pScenario;
        mOnClickManagerAIDLProxy = pOnClickManagerAIDLProxy;
    }


    /**
     * Call to stop a running task
     * @param pReasonOfStop {@link java.lang.String} reason to stop scenario
     * @return Always true
     */
    public boolean delegateMustStop(String pReasonOfStop) {

        // Each runner field stays null until its delegateTask overload has run, so the checks let
        // this be called before or without any delegation; both runners receive the same reason.
        if (mYoutubeTask != null) {
            mYoutubeTask.stop(pReasonOfStop);
        }

        if (mTaskWeb != null) {
            mTaskWeb.stop(pReasonOfStop);
        }

        // The result does not depend on whether any runner existed or accepted the stop.
        return true;

    }

    /**
     * Call to update a scenario
     * @param pScenario Information of scenario to launch
     */
    public void updateScenarioInformation(ScenarioData pScenario) {
        // Replacing the data changes getIdentifier. Later proxy calls, and KPI sends from runners
        // already started, use the new scenario id.
        mScenario = pScenario;
    }

    /**
     * Delegation to run a web configuration into a web view
     * @param pTaskToRunInWebView webView where execute test
     * @param pStepToRunnotyy Step information
     */
    public void delegateTask(WebView pTaskToRunInWebView, final EQOnClickWebStepDetail pStepToRunnotyy) {

        // The step detail is cast to WebStepConfig, so the object passed must be that type or the
        // cast throws ClassCastException. Each call overwrites mTaskWeb, so delegateMustStop
        // reaches only the most recent web runner.
        mTaskWeb = new WebStepRunner(pTaskToRunInWebView, (WebStepConfig) pStepToRunnotyy, new ScenarioWebListener() {

            @Override
            public void onKpiPart(EQWebKpiPart pKpi) {
                // The KPI is turned into a Bundle to pass through the proxy, tagged with the id
                // read when the callback fires.
                mOnClickManagerAIDLProxy.sendKpiPart(mScenario.getId(), pKpi.generateBundle());
            }

            @Override
            public void onStepProgress(int pIndexStep, EQWebRawData pRawData) {
                // Only the step detail and raw data carry information here. Every numeric position
                // is -1, and the runner's step index is not forwarded.
                mOnClickStepListener.onStepProgress(-1, -1, pStepToRunnotyy, -1, -1, pRawData,-1,-1);
            }
        });

        // Execute
        mTaskWeb.start();

    }
    @Override
    public int getGpsAccuracy() {
        // Live values such as GPS accuracy, survey, survey mode and running state come from the
        // proxy on each call rather than from ScenarioData.
        return mOnClickManagerAIDLProxy.getGpsAccuracy(getIdentifier());
    }

    @Override
    public int getIdentifier() {
        return mScenario.getId();
    }

    @Override
    public int getIterationNumber() {
        return mScenario.getIterationNumber();
    }

    @Override
    public String getLabel() {
        return mScenario.getLabel();
    }

    @Override
    public int getScenarioTimeOut() {
        return mScenario.getTimeout();
    }

    @Override
    public List<? extends EQOnClickStepDetail> getSteps() {
        return mScenario.getSteps();
    }

    @Override
    public EQSurvey getSurvey() {
        return mOnClickManagerAIDLProxy.getSurvey(getIdentifier());
    }

    @Override
    public EQOnClickSurveyMode getSurveyMode() {
        return mOnClickManagerAIDLProxy.getSurveyMode(getIdentifier());
    }

    @Override
    public int getUiMode() {
        return mScenario.getUiMode();
    }

    @Override
    public boolean isGpsEnable() {
        return mOnClickManagerAIDLProxy.isGpsEnabled(getIdentifier());
    }

    @Override
    public boolean isRunning() {
        return mOnClickManagerAIDLProxy.isRunning(getIdentifier());
    }

    @Override
    public void prepare() {
        // Same as prepare with a null bundle; the cast selects the Bundle overload.
        prepare((Bundle)null);
    }

    @Override
    public void sendSurvey(EQSurvey pSurvey) {
        mOnClickManagerAIDLProxy.sendSurvey(getIdentifier(), pSurvey);
    }

    @Override
    public void start(EQOnClickStepListener pOnClickStepListener) {
        // The listener is kept here as well as passed to the proxy because the delegated task
        // callbacks report progress through this field.
        mOnClickStepListener = pOnClickStepListener;
        mOnClickManagerAIDLProxy.start(getIdentifier(), mOnClickStepListener);
    }

    @Override
    public void stop() {
        mOnClickManagerAIDLProxy.stop(getIdentifier());
    }

    @Override
    public String toString() {
        return mScenario.toString();
    }

    /* (non-Javadoc)
     * @see com.v3d.equalcore.external.manager.onclick.EQOnClickScenario#prepare(android.os.Bundle)
     */
    @Override
    public void prepare(Bundle pBundle) {
        mOnClickManagerAIDLProxy.prepare(getIdentifier(), pBundle);
    }

    /**
     * Delegation to run a Video configuration into a Youtube view
     * @param pTaskToRunInYoutube Youtube view where execute test
     * @param pStepToRun Step information
     */
    public void delegateTask(YouTubePlayerView pTaskToRunInYoutube, final EQOnClickVideoStepDetail pStepToRun) {
        // Mirrors the web overload: the detail must be a VideoStepConfig, and mYoutubeTask is
        // overwritten on each call.
        mYoutubeTask = new YouTubeStepTask(pTaskToRunInYoutube, (VideoStepConfig) pStepToRun, new OverlayStepListener() {

            @Override
            public void onStepProgress(int pIndexStep, int pTimeElapsed, EQRawDataBase pRawDataBase) {
                // Unlike the web case, the elapsed time is forwarded in the fifth position; the
                // other numeric positions stay -1 and the step index is dropped.
                mOnClickStepListener.onStepProgress(-1, -1, pStepToRun, -1, pTimeElapsed, pRawDataBase, -1, -1);
            }

            @Override
            public void onKpiPart(KpiPart pKpi) {
                mOnClickManagerAIDLProxy.sendKpiPart(mScenario.getId(), pKpi.generateBundle());
            }
        });
        mYoutubeTask.start();
    }
}
