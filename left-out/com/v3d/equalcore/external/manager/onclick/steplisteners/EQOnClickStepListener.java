package com.v3d.equalcore.external.manager.onclick.steplisteners;

import com.v3d.equalcore.external.manager.onclick.stepdetails.EQCoverageStepDetail;
import com.v3d.equalcore.external.manager.onclick.stepdetails.EQOnClickPauseStepDetail;
import com.v3d.equalcore.external.manager.onclick.stepdetails.EQOnClickScoringStepDetail;
import com.v3d.equalcore.external.manager.onclick.stepdetails.EQOnClickShooterStepDetail;
import com.v3d.equalcore.external.manager.onclick.stepdetails.EQOnClickStepDetail;
import com.v3d.equalcore.external.manager.onclick.stepdetails.EQOnClickStepType;
import com.v3d.equalcore.external.manager.onclick.stepdetails.EQOnClickThroughputStepDetail;
import com.v3d.equalcore.external.manager.onclick.stepdetails.EQOnClickVideoStepDetail;
import com.v3d.equalcore.external.manager.onclick.stepdetails.EQOnClickWebStepDetail;
import com.v3d.equalcore.external.manager.result.data.EQCommonData;
import com.v3d.equalcore.external.manager.result.enums.EQNetworkDetailedGeneration;
import com.v3d.equalcore.internal.kpi.EQKpiInterface;
import com.v3d.equalcore.internal.kpi.rawdata.EQThroughputRawData;
import com.v3d.equalcore.internal.kpi.rawdata.EQVideoRawData;
import com.v3d.equalcore.internal.kpi.rawdata.EQWebRawData;
import com.v3d.equalcore.internal.kpi.rawdata.MScoreRawData;
import com.v3d.equalcore.internal.kpi.rawdata.ScoringRawData;
import com.v3d.equalcore.internal.kpi.rawdata.ShooterRawData;
import com.v3d.equalcore.internal.utils.EQLogger;

import java.io.Serializable;

/**
 * Receives on-click scenario lifecycle and step callbacks and forwards step progress to optional
 * per-type listeners. The listener fields are not transient, so any registered sub-listener must
 * itself be serializable for an instance holding it to be serialized.
 */
public abstract class EQOnClickStepListener implements Serializable {

    /**
     * This tag is used for every log line written by this class.
     */
    public static final String DEBUG_TAG = "OCM_INTERFACE";

    /**
     * There is one optional listener per step family, and each stays null until its register
     * method is called. The register methods are the only writers and they reject null, so a
     * listener can be replaced but never cleared.
     */
    private ThroughputStepListener mThroughputStepListener;
    private EQOnClickWebStepListener mWebStepListener;
    private VideoStepListener mVideoStepListener;
    private PauseStepListener mPauseStepListener;
    private CoverageStepListener mCoverageStepListener;
    private ShooterStepListener mShooterStepListener;
    private ScoringStepListener mScoringStepListener;

    /**
     * Returns the registered pause step listener
     * @return PauseStepListener
     */
    public PauseStepListener getPauseStepListener() {
        return mPauseStepListener;
    }

    /**
     * Returns the registered throughput step listener
     * @return ThroughputStepListener
     */
    public ThroughputStepListener getThroughputStepListener() {
        return mThroughputStepListener;
    }

    /**
     * Returns the registered video step listener
     * @return VideoStepListener
     */
    public VideoStepListener getVideoStepListener() {
        return mVideoStepListener;
    }

    /**
     * Returns the registered web step listener
     * @return EQOnClickWebStepListener
     */
    public EQOnClickWebStepListener getWebStepListener() {
        return mWebStepListener;
    }

    /**
     * Called when a step is started.
     * @param step The {@link EQOnClickStepType} about the step to display.
     */
    public abstract void onStepStarted(EQOnClickStepType step);

    /**
     * Called when a step is finished, so the informations about it can be displayed.
     * @param step The {@link EQOnClickStepType} about the step to display.
     * @param kpi The {@link EQCommonData} which contain information about the step.
     */
    public abstract void onStepFinished(EQOnClickStepType step, EQCommonData kpi);

    /**
     * Called when the on click scenario is started.
     */
    public abstract void onScenarioStarted();

    /**
     * Callback invoked when an iteration is finished.
     * @param scenario the iteration value
     */
    public abstract void onIterationFinished(int scenario);

    /**
     * Callback invoked when an iteration is started.
     * @param scenario the iteration value
     */
    public abstract void onIterationStarted(int scenario);

    /**
     * Callback executed when all scenario have been performed.
     */
    public abstract void onScenarioFinished();

    /**
     * Callback executed when scenario is canceled.
     */
    public abstract void onScenarioCanceled();

    /**
     * Callback executed when we reach the end of a session.
     */
    public abstract void onScenarioSessionTimeReach();


    /**
     * Update the progression of a step
     * @param stepDetail: The {@link EQOnClickStepDetail} to display
     * @param pcnProgression: The percent progression to display
     */
    public abstract void onStepProgress(EQOnClickStepDetail stepDetail, int pcnProgression);


    /**
     * Entry point for step progress events. The simple onStepProgress is always called first,
     * whatever the step type or command. The event is then routed by the runtime class of
     * stepDetail to at most one registered sub-listener. The meaning of command depends on that
     * class, and any code not handled in a branch is ignored.
     */
    public void onStepProgress(int loopId, int step, EQOnClickStepDetail stepDetail, int pcnProgression, int command, EQKpiInterface eqKpiRawData, int actionPipelineId, int actionPipelineFrameId) {

        onStepProgress(stepDetail, pcnProgression);

        if (stepDetail instanceof EQOnClickThroughputStepDetail) {

            if (getThroughputStepListener() != null) {

                final EQOnClickThroughputStepDetail eqOnClickThroughputStepDetail = (EQOnClickThroughputStepDetail) stepDetail;

                // Throughput command codes are 100 start, 200 size, 300 progress, 350 end and 400
                // latency. For every code except 350, eqKpiRawData must be an EQThroughputRawData
                // or the cast throws.
                switch (command) {

                    case 100: // start

                        // The network technology in the raw data selects which per-technology
                        // detail is passed along with it.
                        getThroughputStepListener().onStart(((EQThroughputRawData) eqKpiRawData).getTechno(), eqOnClickThroughputStepDetail.getStepDetail(((EQThroughputRawData) eqKpiRawData).getTechno()));
                        break;

                    case 300: // progress

                        final EQThroughputRawData throughputProgressRawData = (EQThroughputRawData) eqKpiRawData;
                        Long bytes = throughputProgressRawData.getBytesTransfered();
                        Long duration = throughputProgressRawData.getActivityTime();

                        // Both boxed values are checked before unboxing. A missing field drops the
                        // progress event instead of throwing a NullPointerException.
                        if (bytes != null && duration != null) {

                            getThroughputStepListener().onProgress(pcnProgression, bytes.longValue(), duration.longValue());
                        }
                        break;

                    case 350: // end

                        getThroughputStepListener().onEnd();
                        break;

                    case 200: // size

                        // The size comes from the step detail for the reported technology, not
                        // from the raw data.
                        getThroughputStepListener().onSize(eqOnClickThroughputStepDetail.getStepDetail(((EQThroughputRawData) eqKpiRawData).getTechno()).getSize());
                        break;

                    case 400: // latency

                        final Long latency = ((EQThroughputRawData) eqKpiRawData).getLatency();
                        if (latency != null) {
                            // intValue keeps only the low 32 bits, so a latency above
                            // Integer.MAX_VALUE would wrap.
                            getThroughputStepListener().onLatency(latency.intValue());
                        }
                        break;

                    default:
                        break;
                }

            } else {

                // Without a throughput listener the event is only logged. The general
                // onStepProgress call above has already run.
                EQLogger.error(DEBUG_TAG, "HttpListener is null");
            }

        } else if (stepDetail instanceof EQOnClickWebStepDetail) {

            if (getWebStepListener() != null) {

                //Process Web result
                final EQWebRawData webRawData = (EQWebRawData) eqKpiRawData;
                // Web steps report the current URL on every progress event, whatever the command.
                // eqKpiRawData must be an EQWebRawData.
                getWebStepListener().onUrlChanged(webRawData.getUrl());

            } else {

                EQLogger.error(DEBUG_TAG, "WebListener is null");
            }

        } else if (stepDetail instanceof EQOnClickVideoStepDetail) {

            if (getVideoStepListener() != null) {

                // Video codes differ from the throughput ones: 100 start, 200 buffering, 300
                // position, 400 size, 500 progress, 600 quality. Every case except the default
                // casts eqKpiRawData to EQVideoRawData, so it must be of that type.
                switch (command) {

                    case 100: // start

                        Long videoTimeMS = ((EQVideoRawData) eqKpiRawData).getDuration();

                        // Start is only reported when the raw data carries a duration.
                        if (videoTimeMS != null) {

                            getVideoStepListener().onStart(videoTimeMS.longValue());
                        }
                        break;

                    case 500: // progress

                        final EQVideoRawData eqVideoRawData = (EQVideoRawData) eqKpiRawData;
                        Long durationMs = eqVideoRawData.getActivityTime();

                        if (durationMs != null) {

                            getVideoStepListener().onProgress(pcnProgression, eqVideoRawData.getBytesTransfered(), durationMs.longValue());
                        }
                        break;

                    case 300: // position

                        final EQVideoRawData videoRawData = (EQVideoRawData) eqKpiRawData;
                        final Long possitionDuration = videoRawData.getDuration();
                        // Position is reported together with the total duration, and nothing is
                        // sent if that duration is missing.
                        if (possitionDuration != null) {

                            getVideoStepListener().onPosition(videoRawData.getPosition().intValue(), possitionDuration.longValue());
                        }
                        break;

                    case 600: // quality

                        final EQVideoRawData videoQualityRawData = (EQVideoRawData) eqKpiRawData;
                        final Integer quality = videoQualityRawData.getQuality();
                        if (quality != null) {
                            getVideoStepListener().onQuality(quality.intValue());
                        }
                        break;

                    case 400: // size

                        final EQVideoRawData videoSizeRawData = (EQVideoRawData) eqKpiRawData;
                        final Integer width = videoSizeRawData.getWidth();
                        final Integer height = videoSizeRawData.getHeight();
                        // Both dimensions are required; a size event with only one of them is
                        // dropped.
                        if (width != null && height != null) {
                            getVideoStepListener().onSize(width.intValue(), height.intValue());
                        }
                        break;

                    case 200: // buffering

                        final EQVideoRawData videoBufferingRawData = (EQVideoRawData) eqKpiRawData;
                        final Long bufferingDuration = videoBufferingRawData.getDurationBuffering();
                        if (bufferingDuration != null) {

                            getVideoStepListener().onBuffering(videoBufferingRawData.isBuffering(), bufferingDuration.longValue());
                        }
                        break;

                    default:
                        break;
                }

            } else {

                EQLogger.error(DEBUG_TAG, "VideoListener is null");
            }

        } else if (stepDetail instanceof EQOnClickPauseStepDetail) {

            if (getPauseStepListener() != null) {

                // Pause steps only report the percentage; the command and raw data are not read.
                getPauseStepListener().onPause(pcnProgression);

            } else {

                EQLogger.error(DEBUG_TAG, "PauseListener is null");
            }

        } else if (stepDetail instanceof EQCoverageStepDetail) {

            // Coverage, shooter and scoring events are dropped silently when no listener is
            // registered, while the branches above log an error.
            if (mCoverageStepListener != null) {

                mCoverageStepListener.onCoverage();
            }

        } else if (stepDetail instanceof EQOnClickShooterStepDetail) {

            if (mShooterStepListener != null) {

                // Shooter codes are 50 initialization, 300 data, 350 ending and 100 result. Only
                // the data case accepts a null eqKpiRawData, and in that case it sends nothing.
                switch (command) {

                    case 50: // initialization

                        mShooterStepListener.onStart((EQOnClickShooterStepDetail) stepDetail);
                        break;

                    case 300: // data

                        if (eqKpiRawData != null) {

                            MScoreRawData baseData = (MScoreRawData) eqKpiRawData;

                            long bytesTransfered = baseData.getBytesTransfered();
                            long activityTime = baseData.getActivityTime();

                            mShooterStepListener.onProgress(pcnProgression, bytesTransfered, activityTime);
                        }

                        break;

                    case 350: // ending

                        mShooterStepListener.onEnd();

                        break;

                    // The result case needs eqKpiRawData to be both an MScoreRawData and a
                    // ShooterRawData, because it is cast to each.
                    case 100: // result

                        EQNetworkDetailedGeneration techno = ((MScoreRawData) eqKpiRawData).getTechno();
                        EQOnClickShooterStepDetail detail = (EQOnClickShooterStepDetail) stepDetail;

                        ShooterRawData shooterRawData = (ShooterRawData) eqKpiRawData;
                        mShooterStepListener.onResult(techno, detail, shooterRawData.getURL(), shooterRawData.getServerSelectionStatus());

                        break;
                    default:
                        break;
                }
            }
        } else if (stepDetail instanceof EQOnClickScoringStepDetail) {
            if (mScoringStepListener != null) {

                // These are the same codes as the shooter branch. Unlike the shooter branch, the
                // step detail is also passed to onProgress.
                switch (command) {

                    case 50: // initialization

                        mScoringStepListener.onStart((EQOnClickScoringStepDetail) stepDetail);
                        break;

                    case 300: // data

                        if (eqKpiRawData != null) {

                            MScoreRawData baseData = (MScoreRawData) eqKpiRawData;

                            long bytesTransfered = baseData.getBytesTransfered();
                            long activityTime = baseData.getActivityTime();

                            mScoringStepListener.onProgress((EQOnClickScoringStepDetail) stepDetail, pcnProgression, bytesTransfered, activityTime);
                        }

                        break;

                    case 350: // ending

                        mScoringStepListener.onEnd();

                        break;

                    // Here eqKpiRawData must be both an MScoreRawData and a ScoringRawData.
                    case 100: // result

                        EQNetworkDetailedGeneration techno = ((MScoreRawData) eqKpiRawData).getTechno();
                        EQOnClickScoringStepDetail detail = (EQOnClickScoringStepDetail) stepDetail;

                        ScoringRawData shooterRawData = (ScoringRawData) eqKpiRawData;
                        mScoringStepListener.onResult(techno, detail, shooterRawData.getURL(), shooterRawData.getServerSelectionStatus());

                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Allow to register a {@link CoverageStepListener}
     * This listener will be notify when a {@link EQCoverageStepDetail} is executed
     * @param mCoverageStepListener: The {@link CoverageStepListener} to register
     */
    public void registerCoverageEventListener(CoverageStepListener mCoverageStepListener) throws IllegalArgumentException {

        EQLogger.debug(DEBUG_TAG, "registerCoverageEventListener");

        // A null listener is logged and refused with an IllegalArgumentException, and any listener
        // already registered stays in place.
        if (mCoverageStepListener == null) {
            EQLogger.error(DEBUG_TAG, "Listener can't be null");
            throw new IllegalArgumentException();
        }

        // Registering again replaces the previous coverage listener; only one listener is held per
        // step type.
        this.mCoverageStepListener = mCoverageStepListener;
    }

    /**
     * Allow to register a {@link PauseStepListener}
     * This listener will be notify when a {@link EQOnClickPauseStepDetail} is executed
     * @param mPauseStepListener: The {@link PauseStepListener} to register
     */
    public void registerPauseEventListener(PauseStepListener mPauseStepListener) throws IllegalArgumentException {

        EQLogger.debug(DEBUG_TAG, "registerPauseListener");

        if (mPauseStepListener == null) {
            EQLogger.error(DEBUG_TAG, "Listener can't be null");
            throw new IllegalArgumentException();
        }

        this.mPauseStepListener = mPauseStepListener;
    }

    /**
     * Allow to register a {@link ScoringStepListener}
     * This listener will be notify when a {@link EQOnClickScoringStepDetail} is executed
     * @param mScoringStepListener: The {@link ScoringStepListener} to register
     * @throws IllegalArgumentException if the listener is null
     */
    public void registerScoringEventListener(ScoringStepListener mScoringStepListener) throws IllegalArgumentException {

        EQLogger.debug(DEBUG_TAG, "registerShooterListener");

        if (mScoringStepListener == null) {
            EQLogger.error(DEBUG_TAG, "Listener can't be null");
            throw new IllegalArgumentException();
        }

        this.mScoringStepListener = mScoringStepListener;
    }

    /**
     * Allow to register a {@link ShooterStepListener}
     * This listener will be notify when a {@link EQOnClickShooterStepDetail} is executed
     * @param mShooterStepListener: The {@link ShooterStepListener} to register
     */
    public void registerShooterEventListener(ShooterStepListener mShooterStepListener) throws IllegalArgumentException {

        EQLogger.debug(DEBUG_TAG, "registerShooterListener");

        if (mShooterStepListener == null) {
            EQLogger.error(DEBUG_TAG, "Listener can't be null");
            throw new IllegalArgumentException();
        }

        this.mShooterStepListener = mShooterStepListener;
    }


    /**
     * Allow to register a {@link ThroughputStepListener}
     * This listener will be notify when a {@link EQOnClickThroughputStepDetail} is executed
     * @param mThroughputStepListener: The {@link ThroughputStepListener} to register
     */
    public void registerThroughputEventListener(ThroughputStepListener mThroughputStepListener) throws IllegalArgumentException {

        EQLogger.debug(DEBUG_TAG, "registerThroughputListener");

        if (mThroughputStepListener == null) {
            EQLogger.error(DEBUG_TAG, "Listener can't be null");
            throw new IllegalArgumentException();
        }

        this.mThroughputStepListener = mThroughputStepListener;
    }

    /**
     * Allow to register a {@link VideoStepListener}
     * This listener will be notify when a {@link EQOnClickVideoStepDetail} is executed
     * @param mVideoStepListener: The {@link VideoStepListener} to register
     */
    public void registerVideoEventListener(VideoStepListener mVideoStepListener) throws IllegalArgumentException {

        EQLogger.debug(DEBUG_TAG, "registerVideoListener");

        if (mVideoStepListener == null) {
            EQLogger.error(DEBUG_TAG, "Listener can't be null");
            throw new IllegalArgumentException();
        }

        this.mVideoStepListener = mVideoStepListener;
    }

    /**
     * Allow to register a {@link EQOnClickWebStepListener}
     * This listener will be notify when a {@link EQOnClickWebStepDetail} is executed
     * @param mWebStepListener: The {@link EQOnClickWebStepListener} to register
     */
    public void registerWebEventListener(EQOnClickWebStepListener mWebStepListener) throws IllegalArgumentException {

        EQLogger.debug(DEBUG_TAG, "registerWebListener");

        if (mWebStepListener == null) {
            EQLogger.error(DEBUG_TAG, "Listener can't be null");
            throw new IllegalArgumentException();
        }

        this.mWebStepListener = mWebStepListener;
    }
}
