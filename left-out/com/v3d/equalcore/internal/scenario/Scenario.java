/*
 * Runs a multi-step test scenario, one step at a time, and can stop partway and resume later from
 * saved progress. start2 arms an optional duration timer, sets the status to RUNNING and starts a
 * ScenarioThread. That thread loads the saved progress record and then either queues the current
 * step or asks the progress listener for a later schedule. Each step is posted as a message to
 * ScenarioHandler, which builds and starts its StepExecutor. The executor's completion callback
 * moves stepIndex forward and calls advance again until the iterations run out. The volatile
 * status is shared state: the timer thread and stop messages write it, and advance and
 * manageIteration2 read it, so a stop takes effect at the next step boundary.
 */
package com.v3d.equalcore.internal.scenario;

import android.content.Context;
import android.os.Looper;
import android.os.Message;

import com.v3d.equalcore.external.EQService;
import com.v3d.equalcore.external.EQServiceMode;
import com.v3d.equalcore.internal.configuration.model.scenario.ScenarioConfig;
import com.v3d.equalcore.internal.configuration.model.scenario.ScenarioStepOptions;
import com.v3d.equalcore.internal.configuration.model.scenario.StepConfig;
import com.v3d.equalcore.internal.configuration.model.scenario.step.PauseStepConfig;
import com.v3d.equalcore.internal.enums.EQServiceFactory;
import com.v3d.equalcore.internal.exception.EQFunctionalException;
import com.v3d.equalcore.internal.exception.EQTechnicalException;
import com.v3d.equalcore.internal.execution.ExecutionTracker;
import com.v3d.equalcore.internal.kpi.EQKpiBase;
import com.v3d.equalcore.internal.kpi.EQKpiInterface;
import com.v3d.equalcore.internal.kpi.base.EQPingKpi;
import com.v3d.equalcore.internal.kpi.base.EQWebKpi;
import com.v3d.equalcore.internal.provider.GpsCollector;
import com.v3d.equalcore.internal.provider.GpsCollectorListener;
import com.v3d.equalcore.internal.provider.ProviderFactory;
import com.v3d.equalcore.internal.scenario.ScenarioDelayCalculator;
import com.v3d.equalcore.internal.scenario.ScenarioRecordStore;
import com.v3d.equalcore.internal.schedule.listener.ScenarioProgressListener;
import com.v3d.equalcore.internal.survey.service.EQSurveyImpl;
import com.v3d.equalcore.internal.survey.service.EQSurveyImplManager;
import com.v3d.equalcore.internal.task.ScheduleCriteria;
import com.v3d.equalcore.internal.utils.EQLogger;
import com.v3d.equalcore.internal.utils.LooperHandler;
import com.v3d.equalcore.internal.utils.ValueFormatter;
import com.v3d.equalcore.internal.utils.anonymous.AnonymousFilterChecker;
import com.v3d.equalcore.internal.utils.context.ApplicationContextHolder;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

/**
 * A test scenario.
 */
public class Scenario {

    /**
     * In milliseconds. A pause step longer than this ends the current run and requests a schedule
     * instead of pausing in process. For example, a 20000 ms pause is rescheduled, while a 5000 ms
     * pause that is not the last step is queued as an ordinary step.
     */
    private static final long DEFAULT_PAUSE_THRESHOLD = 15000;

    /**
     * Receives onScheduleRequested whenever the run stops so it can resume later. When it is null
     * the progress record is still saved, but no schedule is requested.
     */
    private ScenarioProgressListener progressListener;
    private final EQSurveyImplManager surveyManager;
    /**
     * Holds the per-scenario progress record: step index, iteration, timestamp and repetition
     * time. run() loads it and saveScenarioInformation2 writes it, which lets a later start2
     * resume at the saved position.
     */
    private final ScenarioRecordStore recordStore;
    /**
     * Built from the constructor's config argument; the retry policy is built the same way.
     */
    private final ScenarioDelayCalculator delayCalculator;
    private final RetryPolicy retryPolicy;
    private final ApplicationContextHolder applicationContextHolder;
    private final AnonymousFilterChecker filterChecker;
    private final ExecutionTracker executionTracker;
    private final Looper looper;
    /**
     * The constructor's restarting argument, handed to each new ScenarioThread as processKilled.
     */
    private final boolean flag;
    private final ProviderFactory providerFactory;
    private final Context context;
    /**
     * Sticky: it becomes true on the first completeSurvey call with completing set. After that,
     * non-completing calls from the fire callbacks also submit the survey.
     */
    private boolean completeRequested;
    private ScenarioConfig config;
    /**
     * Replaced on each start2. completeSurvey and saveIterationTime read its fields, so both need
     * start2 to have run first.
     */
    private ScenarioThread thread;
    private Timer timer;
    /**
     * Volatile because it is written by the duration Timer thread and by abortScenario on the
     * handler. It is read by the step flow to decide whether to continue.
     */
    private volatile EQScenarioStatus status;
    // Service Mode caching
    private EQServiceMode serviceMode;
    /**
     * Copied into the ScenarioThread at start2. The fire callbacks read this field, but the
     * thread's notify and forward methods read their own copy, so set it before start2.
     */
    private ScenarioListener listener;
    /**
     * Executor of the step in progress. handleMessage sets it and advance clears it before the
     * next step. Stop requests are sent to whatever executor it holds at that moment.
     */
    private StepExecutor stepCallback = null;
    private EQSurveyImpl survey;
    /**
     * Speed from the most recent GPS KPI, or 0 when none was reported. It feeds the adaptive
     * iteration delay.
     */
    private float lastGpsSpeed = 0;
    /**
     * Time in milliseconds when adaptive GPS collection began. onGpsCollected subtracts it to get
     * how long collection took.
     */
    private long gpsTime = 0;

    /**
     * Creates a scenario without survey manager.
     *
     * @param config        The scenario configuration to execute
     * @param serviceMode   {@link EQServiceMode} mode service mode (SSM/OCM)
     * @param looper Looper
     */
    public Scenario(Context context, ScenarioConfig config, EQServiceMode serviceMode, boolean restarting, ScenarioRecordStore recordStore,
                    ApplicationContextHolder applicationContextHolder,
                    AnonymousFilterChecker filterChecker,
                    ExecutionTracker executionTracker,
                    ProviderFactory providerFactory,
                    Looper looper) {
        // Passes a null survey manager, so no survey is created and sendSurvey returns false.
        this(context, config, serviceMode, restarting, recordStore, applicationContextHolder, filterChecker, executionTracker
                , providerFactory, null, looper);
    }

    /**
     * Advanced constructor for {@link Scenario}.
     * @param config The scenario configuration to execute
     * @param serviceMode {@link EQServiceMode} mode service mode (SSM/OCM)
     * @param surveyManager SurveyManager
     */
    public Scenario(Context context, ScenarioConfig config, EQServiceMode serviceMode, boolean restarting, ScenarioRecordStore recordStore,
                    ApplicationContextHolder applicationContextHolder,
                    AnonymousFilterChecker filterChecker,
                    ExecutionTracker executionTracker,
                    ProviderFactory providerFactory,
                    EQSurveyImplManager surveyManager, Looper looper) {
        this.context = context;
        this.surveyManager = surveyManager;
        // Later code reads this new ScenarioConfig instance. The delay calculator and retry policy
        // below take their settings from the argument instead.
        this.config = new ScenarioConfig(config);
        this.serviceMode = serviceMode;
        this.status = EQScenarioStatus.UNDEFINED;
        this.flag = restarting;
        this.recordStore = recordStore;
        this.delayCalculator = new ScenarioDelayCalculator(config.getRepetitionConfig(),
                config.getStepOptions(),
                config.getDelayConfig());

        this.retryPolicy = new RetryPolicy(config.getRetryConfig());
        this.applicationContextHolder = applicationContextHolder;
        this.filterChecker = filterChecker;
        this.executionTracker = executionTracker;
        this.providerFactory = providerFactory;
        this.looper = looper;
        // A survey is created eagerly only when there is both a survey config and a manager.
        // Otherwise getSurvey may try again lazily.
        if(config.getSurveyConfig() != null && surveyManager != null) {
            survey = createSurvey();
        }
    }

    /**
     * Stop a scenario with the given reason.
     *
     * @param reason {@link String} Reason to stop the scenario
     */
    private void abortScenario(String reason) {
        EQLogger.debug("V3D-EQ-SCENARIO", "stopScenario(", config.getId(), ")");
        // Status is set before the executor is stopped. The next advance or manageIteration2 call
        // then fires the aborted callback instead of starting another step.
        this.status = EQScenarioStatus.ABORTED;
        // Stop the running step
        StepExecutor callback = stepCallback;
        if (callback != null) {
            callback.stop(reason);
        }
    }

    /**
     * Fire the scenario complete callback.
     */
    private void fireCompleteCallback() {
        EQLogger.debug("V3D-EQ-SCENARIO", "fireScenarioCompleteCallback()");

        // completing is false here, so the survey is sent only if a completion was requested
        // earlier and the thread's scenario id is positive.
        completeSurvey(survey, false);

        // Cancelling the duration timer stops it from marking a finished scenario as TIMEREACH
        // later.
        Timer currentTimer = timer;
        if (currentTimer != null) {
            currentTimer.cancel();
        }

        ScenarioListener currentListener = listener;
        if (currentListener != null) {
            currentListener.onScenarioComplete();
        }
    }

    /**
     * Fire the scenario since duration reached callback.
     */
    private void fireTimeReachCallback() {
        EQLogger.debug("V3D-EQ-SCENARIO", "fireScenarioSessionTimeReachCallback()");

        // Same teardown as the complete callback: a pending survey may be submitted, the timer is
        // cancelled, then the listener hears of the time limit.
        completeSurvey(survey, false);

        Timer currentTimer = timer;
        if (currentTimer != null) {
            currentTimer.cancel();
        }

        ScenarioListener currentListener = listener;
        if (currentListener != null) {
            currentListener.onScenarioTimeReached();
        }
    }

    /**
     * Fire the scenario aborted callback.
     */
    private void fireAbortedCallback() {
        EQLogger.debug("V3D-EQ-SCENARIO", "fireScenarioAbortedCallback()");

        // Same teardown as the complete callback, ending with the aborted notification.
        completeSurvey(survey, false);

        Timer currentTimer = timer;
        if (currentTimer != null) {
            currentTimer.cancel();
        }

        ScenarioListener currentListener = listener;
        if (currentListener != null) {
            currentListener.onScenarioAborted();
        }
    }

    /**
     * Fire the scenario pause status callback.
     */
    private void firePauseCallback() {
        // Only logs; no listener is told about pauses.
        EQLogger.debug("V3D-EQ-SCENARIO", "fireScenarioPauseCallback()");
    }

    /**
     * Create a survey for this scenario.
     *
     * @return Returns a survey, or null if it could not be created
     */
    private EQSurveyImpl createSurvey() {
        // The survey is always requested as a CHAINED_TEST in OCM mode, whatever this scenario's
        // own service mode is. A technical exception is logged and the method returns null.
        try {
            if (this.surveyManager != null && config.getSurveyConfig() != null) {
                return surveyManager.createSurvey(EQService.CHAINED_TEST, EQServiceMode.OCM, config.getSurveyConfig().getId(), "OCM");
            }
        } catch (EQTechnicalException e) {
            EQLogger.error("V3D-EQ-SCENARIO", "can't get survey on survey manager");
        }

        return null;
    }

    /**
     * Returns the step callback associate to the scenario.
     *
     * @return the step callback
     */
    public StepExecutor getStepCallback() {
        return stepCallback;
    }

    /**
     * Getter for the integrated survey
     *
     * @return survey
     */
    public EQSurveyImpl getSurvey() {

        // Lazy creation: each call retries while the survey is still null and a survey config
        // exists.
        if(survey == null && config.getSurveyConfig() != null) {
            survey = createSurvey();
        }
        return survey;
    }

    /**
     * Stop a scenario because its duration is reached.
     *
     * @param reason {@link String} Reason to stop the scenario
     */
    private void stopOnTimeReach(String reason) {
        EQLogger.debug("V3D-EQ-SCENARIO", "stop(", config.getId(), ")");
        // Runs on the duration Timer thread. Like abortScenario, it only marks the status and
        // stops the current step; the step flow fires the callback.
        this.status = EQScenarioStatus.TIMEREACH;
        // Stop the running step
        StepExecutor callback = stepCallback;
        if (callback != null) {
            callback.stop(reason);
        }
    }

    /**
     * Returns the scenario configuration associate to the scenario.
     *
     * @return the scenario configuration.
     */
    public ScenarioConfig getConfig() {
        return config;
    }

    /**
     * Fire the scenario iteration started callback.
     *
     * @param iteration int (current iteration)
     */
    private void fireIterationStartCallback(int iteration) {

        EQLogger.debug("V3D-EQ-SCENARIO", "fireScenarioIterationStartCallback(", iteration, ")");
        ScenarioListener currentListener = listener;
        if (currentListener != null) {
            currentListener.onIterationStart(iteration);
       }
    }

    public void setListener(ScenarioListener listener) {

        this.listener = listener;
    }

    /**
     * Save scenario information in db.
     *
     * @param scenarioId scenario identifier
     * @param stepIndex  current step
     * @param iteration  current iteration
     * @return true if record is saved otherwise false.
     */
    private boolean saveScenarioInformation2(int scenarioId, int stepIndex, int iteration, long timestamp, long repetitionTime) {
        EQLogger.debug("V3D-EQ-SCENARIO", "saveScenarioInformation()");

        // The record captures the full resume position. Callers in this class ignore the boolean
        // result.
        ScenarioRecord scenarioRecord = new ScenarioRecord(scenarioId, stepIndex,
                iteration, timestamp, repetitionTime);

        return recordStore.save(scenarioRecord);
    }

    public EQScenarioStatus getStatus() {
        return status;
    }

    private boolean saveIterationTime(long repetitionTime) {
        // Saves the thread's current step, iteration and timestamp unchanged, with a new
        // repetition time. A later run therefore resumes at the same step once that time is
        // reached.
        return saveScenarioInformation2(config.getId(), thread.stepIndex,
                thread.iteration, thread.recordTime, repetitionTime);
    }

    /**
     * Start a scenario. Note that for a OCM test, you can't override an already started test. This will raise an exception if the test
     * already started and mode is OCM.
     *
     * @throws EQFunctionalException - Thrown if it is in use by another test
     */
    public void start2() throws EQFunctionalException {

        // In OCM a second start while RUNNING fails with code 13000. In SSM the call proceeds and
        // replaces the thread.
        if (serviceMode == EQServiceMode.OCM && status == EQScenarioStatus.RUNNING) {

            throw new EQFunctionalException(13000, "Unable to start scenario : " + this + ", " + "Scenario Manager is already use");
        }

        EQLogger.debug("V3D-EQ-SCENARIO", "start(", config.getId(), ")");

        // An empty step list only logs: the status stays as it was, no thread starts and no
        // callback fires.
        if (config.getSteps().size() <= 0) {
            EQLogger.error("V3D-EQ-SCENARIO", "start() empty scenario");
        } else {

            try {

                if (config.getDuration() > 0) {

                    // Only one duration timer exists per scenario; a previous one is cancelled
                    // before replacing it.
                    if (timer != null) {
                        timer.cancel();
                    }

                    timer = new Timer("TIMER_ScenarioManager_StartTimeout_" + System.currentTimeMillis());

                    // The duration is specified, so we create a timer to stop the probe when reach.
                    TimerTask task = new TimerTask() {
                        @Override
                        public void run() {
                            EQLogger.info("V3D-EQ-SCENARIO", "Scenario duration is reached");
                            stopOnTimeReach("Duration is reached");
                        }
                    };
                    // The duration is in seconds, so 600 becomes 600000 ms. It counts from this
                    // start2 call, and createScheduleCriteria cancels it whenever the run is
                    // rescheduled.
                    timer.schedule(task, config.getDuration() * 1000);
                }

                // RUNNING is set before the thread starts, so an overlapping OCM start2 is already
                // rejected.
                this.status = EQScenarioStatus.RUNNING;

                // config.isRestarting() becomes the thread's restarting flag. That flag selects
                // the pause-step arithmetic and whether the adaptive remaining time is captured.
                thread = new ScenarioThread(context, config.isRestarting(), flag);
                thread.setPriority(Thread.MAX_PRIORITY);
                thread.setListener(listener);
                thread.setMode(serviceMode);
                thread.setScenarioId(config.getId());
                thread.start();

            } catch (Exception e) {

                EQLogger.debug("V3D-EQ-SCENARIO", "Exception while starting MainLoop a in dedicated thread");
                // Reached when timer scheduling or thread creation throws. No listener callback is
                // fired.
                this.status = EQScenarioStatus.FAILURE;
            }
        }
    }

    /**
     * Stops the scenario.
     *
     * @param reason {@link String} Reason to stop the scenario
     */
    public void stop2(String reason) {
        EQLogger.debug("V3D-EQ-SCENARIO", "stop(", config.getId(), ")");

        // stop2 does not change the status itself. It queues message 1, which the handler turns
        // into abortScenario. Before the first start2 there is no thread and nothing happens.
        ScenarioThread currentThread = thread;
        if (currentThread != null) {
            currentThread.sendStop(reason);
        }
    }
    /**
     * Fire the scenario iteration completed callback.
     *
     * @param iteration int (current iteration)
     */
    private void fireIterationCompleteCallback(int iteration) {

        EQLogger.debug("V3D-EQ-SCENARIO", "fireScenarioIterationCompleteCallback(", iteration, ")");

        ScenarioListener currentListener = listener;
        if (currentListener != null) {
            currentListener.onIterationComplete(iteration);
        }
    }

    /**
     * Get and possibly complete a survey. Completion happens when both scenario and provided survey both define a scenario ID. Completion also
     * happens if scenario is already completed and survey has a scenario ID. A null survey is ignored. If collection succeeds, the survey is
     * batched for saving to database, and the current survey is set to null.
     *
     * @param survey     a survey object (can be null)
     * @param completing if true, scenario ID is set to the survey before batching it for saving. This will
     *                   complete the survey if its other data is already ready for saving
     */
    public void completeSurvey(EQSurveyImpl survey, boolean completing) {

        // The id is the thread's recordTime, the timestamp loaded from the progress record, so it
        // is positive only after such a record was loaded.
        long scenarioId = thread.getScenarioId();

        if (completing) {
            completeRequested = true;
        }

        // With completing true and a positive id, the survey is sent at once. With completing
        // false, it is sent only if some earlier call asked for completion. For example, a
        // completing call while the id is 0 just sets the flag, and a later fire callback with a
        // positive id sends the stored survey.
        if ((completing && scenarioId > 0) || (!completing && scenarioId > 0 && completeRequested)) {

            // A null or not yet completed survey is neither stored nor sent.
            if (survey != null && survey.isCompleted()) {

                this.survey = survey;
                this.survey.setScenarioId(scenarioId);

                // The field is cleared only after a successful batch; on failure the survey stays
                // for the next attempt.
                if (sendSurvey(survey)) {
                    this.survey = null;
                }
            }
        }
    }

    private boolean sendSurvey(EQSurveyImpl mSurvey) {

        // Without a manager nothing can be batched, so the caller keeps its survey.
        if (mSurvey == null || surveyManager == null) {
            return false;
        }

        // Create the service names
        try {

            // A set removes duplicates, so two steps on the same service give one name, and the
            // joined order is not fixed.
            Set<String> mServices = new HashSet<>();

            for (StepConfig lStepConfig : config.getSteps()) {
                if (lStepConfig.getService() != null) {
                    mServices.add(EQServiceFactory.getInternalService(lStepConfig.getService()).getServiceName());
                }
            }

            // Batch survey
            surveyManager.batchSurvey(mSurvey, ValueFormatter.join(",", mServices.toArray(new String[mServices.size()])));
            return true;

        } catch (Exception e) {
            // Any exception, including from the service lookup, returns false so the caller keeps
            // the survey.
            return false;
        }
    }

    public void setProgressListener(ScenarioProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    /**
     * Counts the non-pause steps before stepIndex. With steps [ping, pause, web], index 2 gives 1
     * and index 3 gives 2. Any index above the list size counts every non-pause step instead of
     * reading past the end.
     */
    private int countSteps(int stepIndex, ArrayList<StepConfig> steps) {
        if(stepIndex > steps.size()) {
            return countActiveSteps(steps);
        }

        int count = 0;
        for(int i = 0; i < stepIndex; i++) {
            if(!(steps.get(i) instanceof PauseStepConfig)) {
                count++;
            }
        }

        return count;
    }

    /**
     * Total of non-pause steps, used as the progress denominator.
     */
    private int countActiveSteps(ArrayList<StepConfig> steps) {
        int count = 0;

        for(StepConfig stepConfig : steps) {
            if(!(stepConfig instanceof PauseStepConfig)) {
                count++;
            }
        }

        return count;
    }

    /**
     * SUCCESS is set only when the iteration count is exceeded and FAILURE only when start2
     * throws. ABORTED and TIMEREACH are set outside the step flow and acted on at the next advance
     * or manageIteration2.
     */
    public enum EQScenarioStatus {
        UNDEFINED, RUNNING, SUCCESS, FAILURE,
        // scenario aborted
        ABORTED,
        // scenario stopped with duration
        TIMEREACH
    }

    /**
     * Holds the resume position: iteration, step index and record timestamp. Its run() only
     * decides how the scenario starts; later steps are driven by the step callbacks that
     * ScenarioHandler installs, which call advance again.
     */
    public class ScenarioThread extends Thread {

        private ScenarioHandler handler;
        private ScenarioListener listener;
        /**
         * The defaults are replaced by the loaded record as soon as run() begins.
         */
        private int iteration = 1;
        private int stepIndex = 0;
        /**
         * Timestamp from the progress record, -1 until loaded. It is also reported as the scenario
         * id.
         */
        private long recordTime = -1;
        private int scenarioId = 0;
        private boolean restarting = false;
        private EQServiceMode mode;
        /**
         * Remaining time reported by an AdaptiveStep when restarting; it extends the next
         * restarted pause.
         */
        private long remainingTime;
        /**
         * Updated in manageStep just before a step is queued. The handler and the restarting pause
         * arithmetic measure elapsed time from it.
         */
        private long stepStartTime = System.currentTimeMillis();
        private GpsCollector gpsCollector;

        public ScenarioThread(Context context, boolean scenarioHasEnded, boolean processKilled) {
            // The handler is bound to the scenario's looper and refers back to this thread and its
            // Scenario.
            handler = new ScenarioHandler(context, this, Scenario.this, Scenario.this.looper);
            restarting = scenarioHasEnded;
        }

        private void fireStartedCallback() {
            EQLogger.debug("V3D-EQ-SCENARIO", "fireScenarioStartedCallback()");
            ScenarioListener currentListener = listener;
            if (currentListener != null) {
                currentListener.onScenarioStarted();
            }
        }

        private void scheduleFinish() {
            // -1 as the carried pause. A first pause step of d seconds then computes (d*1000 + 1)
            // / 1000, which truncates back to d.
            advance(-1);
        }

        @Override
        public void run() {
            EQLogger.verbose("V3D-EQ-SCENARIO", "run()");
            fireStartedCallback();
            // The loaded record is used without a null check. A scenario id of -1 in it marks an
            // iteration that never started, which the delay calculator may use to delay the start.
            ScenarioRecord scenarioRecord = recordStore.load(config.getId());

            this.recordTime = scenarioRecord.getTimestamp();
            this.iteration = scenarioRecord.getIteration(); // current iteration
            this.stepIndex = scenarioRecord.getStepIndex();// current step

            EQLogger.info("V3D-EQ-SCENARIO", "current iteration: " + iteration);
            EQLogger.info("V3D-EQ-SCENARIO", "current step: ", stepIndex);

            boolean iterationNeverStarted = scenarioRecord.getScenarioId() == -1;
            long timestamp = scenarioRecord.getRepetitionTime();
            boolean shouldDelay = delayCalculator.shouldDelayStart(iterationNeverStarted);
            // Steps run now only when no repetition time is pending or it has passed, and no start
            // delay applies. A repetition time still in the future is kept and rescheduled as is.
            if ((timestamp == -1 || timestamp < System.currentTimeMillis()) && !shouldDelay) {
                // No pending schedule (no timestamp, or timestamp already passed): run the steps now
                scheduleFinish();
            } else {
                // Compute new schedule date
                if (shouldDelay) {
                    timestamp = System.currentTimeMillis() + delayCalculator.getStartDelay(iterationNeverStarted);
                }
                EQLogger.verbose("V3D-EQ-SCENARIO", "First delay");
                // Stores the unchanged position with the new time, then asks for a schedule; this
                // run does nothing further.
                saveIterationTime(timestamp);
                if (progressListener != null) {
                    progressListener.onScheduleRequested(null, createScheduleCriteria(timestamp));
                }
            }
        }

        private void startAdaptiveTimerPauseStep(long elapsed) {
            EQLogger.verbose("V3D-EQ-SCENARIO", "startAdaptiveTimerPauseStep");
            // The speed-based delay is treated as milliseconds when added to the current time
            // below.
            long computedTime = delayCalculator.getIterationDelay(lastGpsSpeed);
            EQLogger.debug("V3D-EQ-SCENARIO", "Calculated adaptive timer = ", computedTime);
            EQLogger.debug("V3D-EQ-SCENARIO", "Gps Collection delta = ", elapsed);
            // Time already spent collecting GPS is subtracted and the result is floored at 0. For
            // example, 60000 ms computed minus 5000 ms elapsed schedules 55000 ms from now.
            computedTime = computedTime - elapsed;
            if (computedTime < 0) {
                computedTime = 0;
            }

            EQLogger.verbose("V3D-EQ-SCENARIO", "adaptive timer with ", computedTime, " seconds, Last GPS speed:", lastGpsSpeed);

            long timestamp = computedTime + System.currentTimeMillis();

            // Saves step 0 of the next iteration, so the scheduled run starts a new iteration from
            // its first step. The in-memory iteration also moves up.
            saveScenarioInformation2(Scenario.this.config.getId(), 0, ++this.iteration, recordTime, timestamp);
            if (progressListener != null) {
                progressListener.onScheduleRequested(null, createScheduleCriteria(timestamp));
            }
        }

        /**
         * Returns the scenario identifier of the recorded scenario
         *
         * @return long Scenario identifier
         */
        public long getScenarioId() {
            // Returns the record timestamp, not scenarioId; completeSurvey uses this value as the
            // survey's scenario id.
            return recordTime;
        }

        public boolean isRestarting() {
            return restarting;
        }

        /**
         * Manage a step. This function is called recursively, until all the steps are played for each iterations set.
         *
         * @param recordTime - long The step delay in milliseconds
         */
        private void advance(long recordTime) {

            // Called once from run() and after every step completion or iteration change. Each
            // call either queues one step, starts a new iteration, requests a schedule or fires a
            // terminal callback.
            ArrayList<StepConfig> lSteps = config.getSteps();
            int lStepListSize = lSteps.size();

            // Here control the status, as it has been modify by the thread "Scenario Stop"
            if (EQScenarioStatus.ABORTED.equals(status)) {
                fireAbortedCallback();
            } else if (EQScenarioStatus.TIMEREACH.equals(status)) {
                fireTimeReachCallback();
            } else {
                // Cleared so that a stop arriving between steps does not reach the finished
                // executor.
                stepCallback = null;

                int mStepIndex = this.stepIndex;

                // True once stepIndex reaches the list size. With 3 steps, index 3 means the
                // iteration's steps are done.
                if (mStepIndex + 1 > lStepListSize) {
                    // In SSM the iteration ends with a scheduled or immediate next iteration, and
                    // the iteration-complete callback is not fired. The other branch fires it.
                    if (serviceMode == EQServiceMode.SSM) {

                        if (config.getRepetitionConfig().isAdaptive()) {

                            // Collect the GPS position to compute the adaptive timer
                            gpsTime = System.currentTimeMillis();
                            // GPS settings are taken from the last step in the list.
                            StepConfig actualStepConfig = lSteps.get(lStepListSize - 1);
                            gpsCollector = new GpsCollector(context, providerFactory, actualStepConfig.getGps(), looper, new GpsCollectorListener() {
                                @Override
                                public void onKpisCollected(ArrayList<EQKpiInterface> lIpKpList) {
                                    EQLogger.debug("V3D-EQ-SCENARIO", "onGpsCollected : ", lIpKpList);
                                    if (!lIpKpList.isEmpty()) {
                                        onGpsCollected(lIpKpList.get(0));
                                    }
                                }

                                @Override
                                public void onKpiCollected(EQKpiBase mIpKpi) {
                                    EQLogger.debug("V3D-EQ-SCENARIO", "onGpsCollected : ", mIpKpi);
                                    onGpsCollected(mIpKpi);
                                }

                                @Override
                                public void onError(EQKpiBase error, String message) {
                                    EQLogger.debug("V3D-EQ-SCENARIO", "onError : ", message);
                                    onGpsCollected(error);
                                }
                            });

                            // Every collector callback, including errors, leads to onGpsCollected,
                            // which computes the adaptive delay and requests the schedule.
                            gpsCollector.collect(new EQPingKpi());
                        } else {

                            // A null speed asks for the plain, non-speed-based iteration delay.
                            long lDelay = delayCalculator.getIterationDelay(null);

                            if (lDelay > 0) {

                                long repTime = lDelay + System.currentTimeMillis();
                                // Like the adaptive path, this persists step 0 of the next
                                // iteration and asks to be scheduled.
                                saveScenarioInformation2(Scenario.this.config.getId(), 0, ++this.iteration, this.recordTime, repTime);
                                if (progressListener != null) {
                                    progressListener.onScheduleRequested(null, createScheduleCriteria(repTime));
                                }

                            } else {
                                // With no delay the next iteration starts in process; -1 becomes
                                // the carried pause.
                                manageIteration2(-1);
                            }
                        }

                    } else {
                        fireIterationCompleteCallback(iteration);
                        // The pause carried from the last step passes on to the first step of the
                        // next iteration.
                        manageIteration2(recordTime);
                    }
                } else {
                    EQLogger.debug("V3D-EQ-SCENARIO", "ManageStep( Index: ", mStepIndex, "/", lStepListSize, ", " + "Iteration :", iteration, "/", config.getIterationCount(), ", ", recordTime, ")");
                    // Queues the current step together with the pause carried from the previous
                    // one.
                    manageStep(lSteps.get(this.stepIndex), recordTime);
                }
            }
        }

        private ScheduleCriteria createScheduleCriteria(long timestamp) {
            EQLogger.info("V3D-EQ-SCENARIO", "Chained test " + config.getId() + " step schedule at " + new Date(timestamp));
            // The run ends here until the scheduler calls start2() again, which sets a new
            // duration timer, so the current one is cancelled.
            Timer currentTimer = timer;
            // Cancelling here keeps the duration timer from firing while nothing runs.
            if (currentTimer != null) {
                currentTimer.cancel();
            }
            ScheduleCriteria scheduleCriteria = new ScheduleCriteria();
            scheduleCriteria.setStartTimestamp(timestamp);
            // Exact timing is not required, and the scenario's required network type is passed to
            // the scheduler.
            scheduleCriteria.setIsExactTimeRequired(false);
            scheduleCriteria.setRequiredNetworkType(config.getRequiredNetworkType());
            return scheduleCriteria;
        }

        /**
         * Manage the iteration. This function is called recursively, until all the iterations are done.
         *
         * @param recordTime - long The iteration delay in milliseconds
         */
        private void manageIteration2(long recordTime) {

            EQLogger.debug("V3D-EQ-SCENARIO", "manageIteration(", iteration, " / ", config.getIterationCount(), ")");

            // Here control the status, as it has been modify by the thread "Scenario Stop"
            if (EQScenarioStatus.ABORTED.equals(status)) {
                fireAbortedCallback();
            } else if (EQScenarioStatus.TIMEREACH.equals(status)) {
                fireTimeReachCallback();
            } else {

                // A new iteration always begins at the first step.
                stepIndex = 0;
                iteration++;

                // A count of 0 or less means no limit. With a count of 3, the iteration goes from
                // 3 to 4 and the scenario succeeds.
                if (config.getIterationCount() > 0 && iteration > config.getIterationCount()) {
                    status = EQScenarioStatus.SUCCESS;
                    fireCompleteCallback();
                    EQLogger.debug("V3D-EQ-SCENARIO", "manageIteration() Scenario is finished");
                } else {

                    // stepIndex was just reset, so the iteration-start callback fires on every
                    // pass through here.
                    if (stepIndex == 0) {
                        fireIterationStartCallback(iteration);
                    }
                    advance(recordTime);
                }
            }
        }

        EQServiceMode getServiceMode() {
            return serviceMode;
        }

        public EQServiceMode getMode() {
            return mode;
        }

        private void manageStep(StepConfig stepConfig, long recordTime) {
            final int scenarioStepsCount = config.getSteps().size();
            EQLogger.info("V3D-EQ-SCENARIO", "Start Current step: ", stepConfig, " ; ", stepIndex, "/", scenarioStepsCount, " for scenario Id : ", scenarioId);
            long timestamp = System.currentTimeMillis();
            // In SSM a pause step is first recorded as done: the record points at the next step,
            // due after the delay.
            if (stepConfig instanceof PauseStepConfig && serviceMode == EQServiceMode.SSM) {
                long delay = delayCalculator.getPauseDelay((PauseStepConfig) stepConfig);
                saveScenarioInformation2(config.getId(), this.stepIndex + 1, iteration, this.recordTime, timestamp + delay);
                // Delay exceeds threshold or this is the last step: reschedule.
                if (delay > DEFAULT_PAUSE_THRESHOLD || (stepIndex + 1) >= scenarioStepsCount) {
                    if (progressListener != null) {
                        progressListener.onScheduleRequested(null, createScheduleCriteria(timestamp + delay));
                    }
                    firePauseCallback();
                    return;
                }
            } else if (serviceMode == EQServiceMode.SSM && !delayCalculator.canRunNow()) {
                long repetitionTime = timestamp + delayCalculator.getDelayUntilRunnable();
                saveIterationTime(repetitionTime);
                if (progressListener != null) {
                    progressListener.onScheduleRequested(null, createScheduleCriteria(repetitionTime));
                }
                return;
            }

            // Compute the stop to send if needed.
            if (stepConfig instanceof PauseStepConfig) {
                PauseStepConfig pauseStepConfig = (PauseStepConfig) stepConfig;
                // When restarting, the pause is lengthened by the adaptive remainder minus the
                // time since the previous step started. For example, 30 s, a remainder of 5000 ms
                // and 2000 ms elapsed give 30000 + 3000 = 33000 ms, which rounds to 33 s.
                if (isRestarting()) {

                    // Computing the remaining time to do.
                    long computedDuration = remainingTime;
                    long elapsedTime = timestamp - stepStartTime;
                    int newDurationSecond = pauseStepConfig.getDuration();

                    long durationStart = computedDuration - elapsedTime;
                    long durationRemaining = (newDurationSecond * 1000) + durationStart;

                    EQLogger.verbose("V3D-EQ-SCENARIO",
                            (newDurationSecond * 1000) + " + (" + computedDuration + " - (" + timestamp + " - " + stepStartTime + ")) = " + durationRemaining);

                    stepConfig = new PauseStepConfig(Math.round(durationRemaining / 1000f), stepConfig.getRoamingMode());
                } else {
                    // Compute the remaining duration as we already spend some time on it.
                    int remainingDuration = (int) (((pauseStepConfig.getDuration() * 1000) - recordTime) / 1000L);
                    stepConfig = new PauseStepConfig(remainingDuration, stepConfig.getRoamingMode());
                }
            }

            stepStartTime = timestamp;
            EQLogger.info("V3D-EQ-SCENARIO", "ManageStep() Start the step");
            // Message 0 asks the handler to build and start this step; the handler measures its
            // delay from stepStartTime.
            handler.sendMessage(handler.obtainMessage(0, stepConfig));
        }

        StepExecutor getCallback() {
            return stepCallback;
        }

        void notifyStepProgress(StepExecutor mStepExecutor, int mIteration, int mStepIndex, int mState,
                                int mSubState, EQKpiInterface mIpKpi) {

            EQLogger.debug("V3D-EQ-SCENARIO", "onScenarioStepProgress()");

            if (listener != null) {
                // Current is the number of non-pause steps before this index, and total is all
                // non-pause steps. A pause step therefore does not move the progress count.
                int current = countSteps(mStepIndex, config.getSteps());
                int total = countActiveSteps(config.getSteps());
                listener.onStepProgress(mIteration, mStepIndex, mStepExecutor, mState, mSubState, mIpKpi, current, total);
            }
        }

        void notifyStepComplete(StepExecutor mStepExecutor, int mIteration, int mStepIndex, EQKpiInterface mIpKpi) {
            EQLogger.debug("V3D-EQ-SCENARIO", "onScenarioStepComplete event at : ", System.currentTimeMillis());

            ScenarioListener currentListener = listener;
            if (currentListener != null) {
                currentListener.onStepComplete(mIteration, mStepIndex, mStepExecutor, mIpKpi);
            }
        }

        void notifyStepReady(int mIteration, int mStepIndex, StepExecutor mStepExecutor) {
            EQLogger.debug("V3D-EQ-SCENARIO", "onScenarioStepReady()");

            ScenarioListener currentListener = listener;
            if (currentListener != null) {
                currentListener.onStepReady(mIteration, mStepIndex, mStepExecutor);
            }
        }

        private void onGpsCollected(EQKpiInterface ipKpi) {
            EQLogger.debug("V3D-EQ-SCENARIO", "onScenarioStepGpsCollected");
            long elapsedTime = System.currentTimeMillis() - gpsTime;
            // A missing KPI, missing GPS info or a zero speed resets lastGpsSpeed to 0, so stale
            // speeds are not reused.
            if (ipKpi != null) {
                EQKpiBase kpi = (EQKpiBase) ipKpi;
                if (kpi.getGpsInfos() != null && kpi.getGpsInfos().getSpeed() != 0) {
                    lastGpsSpeed = kpi.getGpsInfos().getSpeed();
                    EQLogger.info("V3D-EQ-SCENARIO", "add gps speed to ", kpi.getGpsInfos().getSpeed(), ", with service:", "GLOBAL");
                    EQLogger.info("V3D-EQ-SCENARIO", "last lat: ", kpi.getGpsInfos().getLatitude(), ", last long: ", kpi.getGpsInfos().getLongitude());
                } else {
                    lastGpsSpeed = 0;
                }
            } else {
                lastGpsSpeed = 0;
            }

            // The time spent collecting is passed on so the adaptive delay is shortened by it.
            startAdaptiveTimerPauseStep(elapsedTime);
        }

        void setCallback(StepExecutor stepExecutor) {

            stepCallback = stepExecutor;
        }

        public void setMode(EQServiceMode serviceMode) {
            this.mode = serviceMode;
        }

        public void setListener(ScenarioListener listener) {
            this.listener = listener;
        }

        /**
         * The three listed ids leave scenarioId at its previous value, 0 for a new thread. Here
         * scenarioId appears only in log output.
         */
        public void setScenarioId(int id) {

            // Reserved ids are not stored
            if ((id == 11113) || (id == 11111) || (id == 11112)) {
                return;
            }

            this.scenarioId = id;
        }

        public void forwardStep(int mStepId, StepConfig mActualStepConfig) {

            // Uses the thread's listener without a null check, so setListener must have supplied
            // one before start2.
            listener.onStepUpdate(mStepId, mActualStepConfig);
        }

        public boolean forwardStepError(int iStepId, String mMessage) {

            // Returns the listener's answer to the executor; the same non-null listener is
            // required.
            return listener.onStepError(iStepId, mMessage);
        }

        public void sendStop(String reason) {
            // Message 1 reaches handleMessage, which calls abortScenario with this reason.
            handler.sendMessage(handler.obtainMessage(1, reason));
        }
    }

    /**
     * Turns queued messages into actions: message 1 aborts the scenario and any other message
     * starts the StepConfig it carries. The step completion callback it installs continues the
     * flow.
     */
    private static class ScenarioHandler extends LooperHandler<ScenarioThread> {

        private Scenario scenario;
        private final Context context;

        ScenarioHandler(Context context, ScenarioThread thread, Looper looper) {
            // Sets only the thread, looper and context. handleMessage needs the scenario that the
            // four-argument constructor sets next.
            super(thread, looper);
            this.context = context;
        }

        ScenarioHandler(Context context, ScenarioThread thread, Scenario scenario, Looper looper) {
            this(context, thread, looper);
            this.scenario = scenario;
        }

        @Override
        protected void handleMessage(final ScenarioThread thread, Message msg) {
            // Time since manageStep queued the step. It is also subtracted from restarted pause
            // steps below.
            long elapsed = System.currentTimeMillis() - thread.stepStartTime;
            EQLogger.debug("V3D-EQ-SCENARIO", "handleMessage ", msg.what, " in ", String.valueOf(elapsed), " ms");
            if (msg.what == 1) {
                // 1 stops
                scenario.abortScenario((String) msg.obj);
            } else {
                StepConfig desiredConfig = (StepConfig) msg.obj;
                StepConfig actualStepConfig;

                // elapsed time (from where we should pause) is starting before pause step. Remaining pause time from elapsed moment is :
                // pauseDuration - elapsedTime
                if (desiredConfig instanceof PauseStepConfig && thread.isRestarting()) {
                    // A second restarting adjustment: the queue wait is removed and the result
                    // rounded. For example, 33 s minus 400 ms gives round(32.6) = 33 s.
                    PauseStepConfig pauseStepConfig = (PauseStepConfig) desiredConfig;
                    float pauseInMs = pauseStepConfig.getDuration() * 1000.0f;

                    int remainingDuration = Math.round((pauseInMs - elapsed) / 1000f);

                    actualStepConfig = new PauseStepConfig(remainingDuration, desiredConfig.getRoamingMode());
                } else {
                    actualStepConfig = (StepConfig) msg.obj;
                }

                // The executor is given the scenario's shared retry policy, filter checker,
                // tracker, providers and looper.
                StepExecutor executor =
                        actualStepConfig.getStepExecutor(context, this.scenario.retryPolicy, this.scenario.applicationContextHolder,
                                this.scenario.filterChecker, this.scenario.executionTracker,
                                this.scenario.providerFactory, this.scenario.looper);

                // Setting the callback before start lets a stop or time limit reach this executor
                // while it runs.
                thread.setCallback(executor);
                // Records the current position with the current time, so a restart before
                // completion resumes this same step at once.
                this.scenario.saveIterationTime(System.currentTimeMillis());
                executor.start(thread.getServiceMode(), new StepEventListener() {
                    @Override
                    public void onStepProgress(int state, int subState, EQKpiInterface ipKpi) {
                        EQLogger.debug("V3D-EQ-SCENARIO", "ScenarioManager.ScenarioThread::onStepProgress(", state, ")");
                        StepExecutor callback =thread.getCallback();
                        if (callback != null) {
                            thread.notifyStepProgress(callback, thread.iteration, thread.stepIndex, state, subState, ipKpi);
                        }
                    }

                    @Override
                    public void onStepReady() {
                        thread.notifyStepReady(thread.iteration, thread.stepIndex, thread.getCallback());
                    }

                    @Override
                    public void onStepComplete(EQKpiInterface ipKpi, long timestamp) {
                        long now = System.currentTimeMillis();
                        EQLogger.debug("V3D-EQ-SCENARIO", "ScenarioManager.ScenarioThread::onStepComplete(", ipKpi, " timestamp : ", timestamp, ")");
                        thread.notifyStepComplete(thread.getCallback(), thread.iteration, thread.stepIndex, ipKpi);

                        // Delay before the next step
                        long pause = 0;

                        if (thread.isRestarting()) {
                            if (executor instanceof AdaptiveStep) {
                                //compute remaining time to record after the adaptative timer is finished
                                AdaptiveStep adaptStep = (AdaptiveStep) executor;
                                thread.remainingTime = adaptStep.getRemainingTime();
                            }
                        } else if (ipKpi instanceof EQWebKpi) {
                            // After a web step, the time since the page finished is carried as the
                            // pause. For example, an end at 1000 and now at 1300 carry 300 ms,
                            // which shortens a following pause step.
                            pause = (int) (now - ((EQWebKpi) ipKpi).getWebKpiPart().getEndTimestamp());
                        }

                        // A negative gap would lengthen the next pause, so it is floored at 0.
                        if (pause < 0) {
                            pause = 0;
                        }

                        final ScenarioStepOptions options = scenario.config.getStepOptions();
                        // Retry applies only in SSM with retries enabled and a KPI the retry
                        // policy flags. stepIndex is not moved, so the same step runs again when
                        // scheduled.
                        if (thread.getMode() == EQServiceMode.SSM && options.isRetryEnabled() && RetryPolicy.shouldRetry(ipKpi)) {
                            EQLogger.debug("V3D-EQ-SCENARIO", "Step will be reschedule because of retry rule.");
                            // The base passed to the retry delay is 900000 ms, that is 15 minutes.
                            long timestamp2 = now + scenario.delayCalculator.getRetryDelay(1000 * 60 * 15, now);
                            // Reached through the handler, this is the same Scenario the handler
                            // holds.
                            ScenarioProgressListener progressListener = thread.handler.scenario.progressListener;
                            thread.handler.scenario.saveIterationTime(timestamp2);
                            if (progressListener != null) {
                                progressListener.onScheduleRequested(null, thread.createScheduleCriteria(timestamp2));
                            }
                        } else {
                            // Moves to the next step and continues; advance ends the iteration
                            // when the index passes the last step.
                            thread.stepIndex++;
                            thread.advance(pause);
                        }
                    }

                    @Override
                    public void onStepUpdate(int percentage,
                                  StepConfig actualStepConfig) {
                        thread.forwardStep(percentage, actualStepConfig);
                    }

                    @Override
                    public boolean onStepError(int percentage,
                                     String message) {
                        return thread.forwardStepError(percentage, message);
                    }
                }, thread.recordTime, thread.iteration);
            }
        }
    }

}
