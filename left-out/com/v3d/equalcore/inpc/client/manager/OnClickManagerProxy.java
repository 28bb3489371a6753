package com.v3d.equalcore.inpc.client.manager;

import android.os.Handler;
import android.os.RemoteException;
import android.webkit.WebView;

import app.core.inpc.client.proxy.aidl.OnClickManagerAIDL;
import app.core.inpc.client.proxy.RemoteProxy;
import app.core.inpc.client.proxy.onclick.OnClickScenarioRecord;

import com.v3d.equalcore.external.EQService;
import com.v3d.equalcore.external.manager.EQOnClickManager;
import com.v3d.equalcore.external.manager.onclick.EQOnClickScenario;
import com.v3d.equalcore.external.manager.onclick.EQOnClickScenarioImp;
import com.v3d.equalcore.external.manager.onclick.stepdetails.EQOnClickStepDetail;
import com.v3d.equalcore.external.manager.onclick.stepdetails.EQOnClickVideoStepDetail;
import com.v3d.equalcore.external.manager.onclick.stepdetails.EQOnClickWebStepDetail;
import com.v3d.equalcore.inpc.client.youtube.YouTubePlayerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * client call chain
 * implementation of {@link EQOnClickManager}
 */
public class OnClickManagerProxy implements EQOnClickManager, RemoteProxy {

    /**
     * Scenario cache keyed by id. It keeps insertion order, and findRunningScenario relies on that
     * order to pick the first running scenario.
     */
    private OnClickManagerAIDL mEQOnClickManagerAIDLProxy;

    // Scenarios by ID
    private final LinkedHashMap<Integer, EQOnClickScenarioImp> mScenarios = new LinkedHashMap<>(4);

    // Web component
    // WeakReference is used to avoid this object keeping a reference to the video or web component
    private WeakReference<WebView> mWebView;

    // Handler used to post delegated tasks
    private Handler mHandlerUI = new Handler();

    // Video component
    // WeakReference is used to avoid this object keeping a reference to the video or web component
    private WeakReference<YouTubePlayerView> mYoutubePlayerView;

    /**
     * Construct this on a thread with a Looper, normally the UI thread. The handler field is
     * created with new Handler(), which binds to the current thread's Looper, and delegated tasks
     * run on that thread.
     */
    public OnClickManagerProxy(OnClickManagerAIDL EQOnClickManagerAIDLProxy){
        mEQOnClickManagerAIDLProxy = EQOnClickManagerAIDLProxy;
        // Empty weak references make get() return null rather than throw before any view is set.
        mWebView = new WeakReference<>(null);
        mYoutubePlayerView = new WeakReference<>(null);
    }

    @Override
    public YouTubePlayerView getYouTubePlayerView() {
        return mYoutubePlayerView.get();
    }

    /** {@inheritDoc}
     *
     * Use aidl to get the scenario
     * @return The scenario with the asked ID
     */
    @Override
    public EQOnClickScenario getScenario(int aId){
        // A null record from the AIDL yields null. Otherwise the cached object for that id is
        // refreshed and returned, so earlier holders of it see the update.
        return getOrCreateScenario(mEQOnClickManagerAIDLProxy.getScenario(aId));
    }

    // Create the scenario or if already in cache just update it
    private EQOnClickScenarioImp getOrCreateScenario(OnClickScenarioRecord inScenarioRecord){

        if(inScenarioRecord == null){
            return null;
        }

        EQOnClickScenarioImp scenario = mScenarios.get(inScenarioRecord.getId());

        if(scenario == null){
            // Scenario not in cache; create it from the record and put it in cache.
            scenario = new EQOnClickScenarioImp(inScenarioRecord, mEQOnClickManagerAIDLProxy);
            mScenarios.put(inScenarioRecord.getId(), scenario);
        }
        else{
            // Simply update the scenario with new information
            scenario.updateScenarioInformation(inScenarioRecord);
        }
        return scenario;
    }

    /** {@inheritDoc}
     *
     * Use aidl to get the scenario list
     * @return The scenario list available
     */
    @Override
    public List<EQOnClickScenario> getScenariosAvailable() {
        List<OnClickScenarioRecord> list = mEQOnClickManagerAIDLProxy.getScenariosAvailable();

        // Clean cache to restart from fresh list
        mScenarios.clear();

        // The cache was just cleared, so every record creates a new scenario object, and instances
        // returned earlier are no longer updated. A repeated id updates the first instance, so the
        // result has one scenario per id, in list order.
        for (OnClickScenarioRecord scenario : list) {
            getOrCreateScenario(scenario);
        }

        return new ArrayList<>(mScenarios.values());
    }

    /**
     * {@inheritDoc}
     *
     * Called from client by interface
     */
    @Override
    public void setWebViewComponent(WebView pWebView) {
        mWebView = new WeakReference<>(pWebView);
    }

    /**
     * {@inheritDoc}
     *
     * Called from client by interface
     */
    @Override
    public void setYouTubePlayerView(YouTubePlayerView youTubePlayerView) {
        mYoutubePlayerView = new WeakReference<>(youTubePlayerView);
    }

    /** {@inheritDoc}
     *
     * Called from client by interface
     */
    @Override
    public void releaseVideoResources() {
        // Drops only this proxy's reference; the player itself is neither stopped nor released
        // here.
        mYoutubePlayerView = new WeakReference<>(null);
    }

    /** {@inheritDoc}
     *
     * Called from client by interface
     */
    @Override
    public void releaseWebResources() {
        mWebView = new WeakReference<>(null);
    }

    /**
     * {@inheritDoc}
     *
     * Called from client by interface
     */
    @Override
    public void releaseResources() {
        releaseWebResources();
        releaseVideoResources();
    }

    public void delegate(final EQService inService, final EQOnClickStepDetail inStepDetailOfService)
            throws RemoteException{

        // Find the running scenario
        final EQOnClickScenarioImp scenario = findRunningScenario();

        // Throws when no cached scenario is running, including when no scenario has been fetched
        // yet.
        if(scenario == null){
            throw new RemoteException();
        }

        switch (inService){

            case VIDEO_STREAMING:
                // The matching view must be set and not yet collected. Any service other than
                // VIDEO_STREAMING or WEB is rejected.
                if(mYoutubePlayerView.get() == null){
                    throw new RemoteException();
                }
                break;

            case WEB:
                if(mWebView.get() == null){
                    throw new RemoteException();
                }
                break;

            default:
                throw new RemoteException();

        }

        // Run delegate through the UI handler
        mHandlerUI.post(new Runnable() {
            @Override
            public void run() {

                // The step detail must match the service type. A WEB service given a video step
                // detail fails the cast on the UI thread.
                switch (inService){

                    case VIDEO_STREAMING:
                        scenario.delegateTask
                                (mYoutubePlayerView.get(), (EQOnClickVideoStepDetail)inStepDetailOfService);
                        break;

                    case WEB:
                        scenario.delegateTask(mWebView.get(), (EQOnClickWebStepDetail)inStepDetailOfService);
                        break;

                    default:
                        break;
                }

            }
        });
    }

    /**
     * Checks whether the delegated step of the given scenario must stop.
     */
    public boolean delegateMustStop(int scenarioId, String stepUniqueIdentifier) throws RemoteException{

        // Looks only in the cache, so the scenario must first have been loaded by getScenario or
        // getScenariosAvailable.
        EQOnClickScenarioImp scenario = mScenarios.get(scenarioId);

        if(scenario == null){
            throw new RemoteException();
        }

        return scenario.delegateMustStop(stepUniqueIdentifier);
    }

    // Find running scenario
    private EQOnClickScenarioImp findRunningScenario(){

        // Returns the first running scenario in insertion order; any other running scenario is
        // ignored.
        for (int id : mScenarios.keySet()) {
            if(mScenarios.get(id) != null && mScenarios.get(id).isRunning()){
                return mScenarios.get(id);
            }
        }

        // No scenario are running
        return null;
    }

    @Override
    public boolean isAvailable() {
        return true;
    }
}
