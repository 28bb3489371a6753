/*
 * Tracks step-based points for one server event and keeps the auth token and event id in private
 * SharedPreferences, so tracking state outlives this object. startPointTracking stores both values
 * and checks in with the server, which validates the event and registers a geofence around it.
 * Steps from the chosen step provider flow into onStepsUpdate, which refreshes the listener,
 * queues steps as SessionManager sessions and stops tracking on expiry, caps or mock location.
 * Point totals combine server figures cached after check-in or submission with local unsent steps
 * and pending session points. onGeofenceEnter and onGeofenceExit resume or pause counting, or
 * raise a notification when nothing is tracked.
 */
package ro.elnozo.funnybitslibrary;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.yayandroid.locationmanager.LocationManager;
import com.yayandroid.locationmanager.configuration.LocationConfiguration;
import com.yayandroid.locationmanager.listener.LocationListener;
import com.yayandroid.locationmanager.providers.locationprovider.LocationProvider;
import com.yayandroid.locationmanager.view.ContextProcessor;

import com.google.android.gms.location.Geofence;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import ro.elnozo.funnybitslibrary.connection.CheckInResponse;
import ro.elnozo.funnybitslibrary.connection.FunConnectionManager;
import ro.elnozo.funnybitslibrary.connection.GetEventResponse;
import ro.elnozo.funnybitslibrary.connection.NextEventResponse;
import ro.elnozo.funnybitslibrary.connection.UpdateUserPointsResponse;
import ro.elnozo.funnybitslibrary.connection.base.ConnectionManager;
import ro.elnozo.funnybitslibrary.geofence.GeofenceHandler;
import ro.elnozo.funnybitslibrary.location.LocationUtils;
import ro.elnozo.funnybitslibrary.model.FunEvent;
import ro.elnozo.funnybitslibrary.model.UserEvent;
import ro.elnozo.funnybitslibrary.notification.FunNotificationManager;
import ro.elnozo.funnybitslibrary.step.IStepCounterCallback;
import ro.elnozo.funnybitslibrary.step.IStepProvider;
import ro.elnozo.funnybitslibrary.step.accelerometer.StepDetectorAccHandler;
import ro.elnozo.funnybitslibrary.step.counter.StepDetectorCounter;

/**
 * The persisted event id, not currentEvent, decides whether tracking is active; currentEvent and
 * currentUserEvent are in-memory caches that a new instance refills through the check-in made in
 * its constructor.
 */
public class FunnyBitsManager implements SessionManager.Listener{
    public static final String TAG = "fblib.FunnyBitsManager";

    /**
     * Compared against the count the step provider reports: a report of 101 moves the steps into a
     * session, a report of 100 does not.
     */
    private static final int NUM_STEPS_UPDATE = 100;
    /**
     * Lifetime of the cached currentEvent in updateCurrentEvent: 5*60*1000 = 300000 ms.
     */
    private static final int TIME_TO_UPDATE_CURRENT_EVENT = 5*60*1000; // 5 minutes
    private static String AUTH_TOKEN = "authToken";
    public static final String EVENT_ID = "eventId";
    /**
     * Stored in prefs when nothing is tracked and returned when the key is absent; onGeofenceEnter
     * also uses it to mark a parse failure, so a geofence id of "-1" counts as invalid.
     */
    public static int NO_EVENT = -1;
    private ContextProcessor contextProcessor;
    private FunConnectionManager connectionManager;
    private SessionManager sessionManager;
    private SharedPreferences prefs;
    /**
     * Server-side global total as of the last check-in or accepted submission; local steps are
     * added on top in getUserGlobalFunnyBits.
     */
    private int userGlobalFunnyBits;
    /**
     * A value of 0 or less means no global cap, because every check first requires it to be
     * greater than 0.
     */
    private int userMaxGlobalFunnyBits;
    private LocationManager locationManager;
    private FunNotificationManager notificationManager;
    private FunnyBitsListener listener;
    private IStepProvider stepProvider;
    private GeofenceHandler geofenceHandler;
    /**
     * Set by setCurrentEvent; updateCurrentEvent compares it with the current time to decide
     * whether to refetch.
     */
    private long currentEventUpdateTime;
    private FunEvent currentEvent;
    /**
     * Server record of the user's points for the tracked event; the base value of
     * getTotalFunnyBits, 0 when null.
     */
    private UserEvent currentUserEvent;
    private IEventUpdateListener eventUpdateListener;

    //region BUILDER
    public static class Builder {
        private ContextProcessor contextProcessor;
        private LocationConfiguration configuration;
        private LocationProvider activeProvider;

        public Builder(Context context) {
            contextProcessor = new ContextProcessor(context);
        }

        public Builder(ContextProcessor contextProcessor){
            this.contextProcessor = contextProcessor;
        }

        public Builder configuration(LocationConfiguration configuration) {
            this.configuration = configuration;
            return this;
        }

        /**
         * Activity and fragment are stored on the ContextProcessor itself; the constructor later
         * copies them onto the LocationManager builder.
         */
        public Builder activity(Activity activity) {
            contextProcessor.setActivity(activity);
            return this;
        }

        public Builder fragment(Fragment fragment) {
            contextProcessor.setFragment(fragment);
            return this;
        }

        public Builder locationProvider(LocationProvider activeProvider) {
            this.activeProvider = activeProvider;
            return this;
        }


        /**
         * The context check only fails if a null ContextProcessor was passed to the second
         * constructor, since the first always creates one.
         */
        public FunnyBitsManager build() {
            if(contextProcessor == null) {
                throw new IllegalStateException("You must set a context to FunnyBitsManager.");
            }

            if(configuration == null) {
                throw new IllegalStateException("You must set a LocationConfiguration object.");
            }

            return new FunnyBitsManager(this);
        }
    }
    //endregion

    //region CONSTRUCTOR
    private FunnyBitsManager(Builder builder) {
        contextProcessor = builder.contextProcessor;
        // Private prefs file shared by every instance, so a new manager sees the token and event
        // id left by an earlier one.
        prefs = contextProcessor.getContext().getSharedPreferences("FunnyBitsManager", Context.MODE_PRIVATE);
        connectionManager = new FunConnectionManager();
        sessionManager = new SessionManager();
        // SessionManager reuses the same connection manager, and registering this object as its
        // listener routes session results to onSessionUpdate.
        sessionManager.setConnectionManager(connectionManager);
        sessionManager.setListener(this);
        notificationManager = new FunNotificationManager(contextProcessor.getContext());

        //region LOCATION MANAGER
        Log.d(TAG, "constructor: builder.contextProcessor.getActivity()=" + builder.contextProcessor.getActivity());
        // Static call, so it turns on the location library's logging process-wide, not just for
        // this instance.
        LocationManager.setLoggingEnabled(true);
        LocationManager.Builder locationBuilder = new LocationManager.Builder(builder.contextProcessor);
        // Activity and fragment are optional and only forwarded when the builder received them.
        if(builder.contextProcessor.getActivity() != null){
            locationBuilder.setActivity(builder.contextProcessor.getActivity());
        }
        if(builder.contextProcessor.getFragment() != null) {
            locationBuilder.setFragment(builder.contextProcessor.getFragment());
        }
        locationBuilder.setConfiguration(builder.configuration);
        locationBuilder.setActiveProvider(builder.activeProvider);
        // Location results are only logged here; the only reaction is the failure case below,
        // which tells the listener but leaves the stored event id and step provider untouched.
        locationBuilder.setListener(new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                Log.d(TAG, "onLocationChanged: "+
                        "lat="+location.getLatitude()+
                        " long="+location.getLongitude()+
                        " provider="+location.getProvider());
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
                Log.i(TAG, "onStatusChanged="+status);
            }

            @Override
            public void onProcessTypeChanged(int processType) {
                Log.i(TAG, "onProcessTypeChanged="+processType);
            }

            @Override
            public void onPermissionGranted(boolean alreadyHadPermission) {
                Log.i(TAG, "onPermissionGranted: alreadyHadPermission="+alreadyHadPermission);
            }

            @Override
            public void onLocationFailed(int typeFailed) {
                Log.i(TAG, "onLocationFailed: type"+typeFailed);
                // failure type 2: location permission denied
                if(typeFailed == 2){
                    // FATAL
                    FunnyBitsManager.this.announceError(FunnyBitsError.LocationPermissionDenied);
                }
            }

            @Override
            public void onProviderDisabled(String provider) {
                Log.i(TAG, "onProviderDisabled="+provider);
            }

            @Override
            public void onProviderEnabled(String provider) {
                Log.i(TAG, "onProviderEnabled="+provider);
            }
        });
        locationManager = locationBuilder.build();
        //endregion

        if(StepDetectorCounter.isCapable(contextProcessor.getContext())){
            Log.i(TAG, "will count steps using step counter");
            stepProvider = new StepDetectorCounter(contextProcessor.getContext(), new IStepCounterCallback() {
                @Override
                public void onStepsDetected(int numSteps) {
                    Log.d(TAG, "stepDetectorCounter steps="+numSteps);
                    onStepsUpdate(numSteps);
                }
            });
        }else{
            Log.i(TAG, "will count steps using acc");
            stepProvider = new StepDetectorAccHandler(contextProcessor.getContext(), new IStepCounterCallback() {
                @Override
                public void onStepsDetected(int numSteps) {
                    Log.d(TAG, "stepDetectorAcc steps="+numSteps);
                    onStepsUpdate(numSteps);
                }
            });
        }

        geofenceHandler = new GeofenceHandler(contextProcessor.getContext());

        // If prefs still hold an event id from a previous instance, check in again without
        // reporting the response to the listener; currentUserEvent is still null in a new object,
        // so only the stored id matters here.
        if(isTrackingEvent() && currentUserEvent == null) {
            checkInEvent(false);
        }
    }
    //endregion

    //region API
    public void startPointTracking(String authToken, int eventId) {
        Log.i(TAG, "Funny bits points tracking started for event: " + eventId);
        setAuthToken(authToken);
        setCurrentEventId(eventId);
        locationManager.start();
        checkInEvent(true);
    }

    /**
     * Public stop reports UserInput; unsent steps are queued as a session before state is cleared.
     */
    public void stopPointTracking() {
        stopPointTracking(StopTrackingReason.UserInput);
    }

    public void setListener(FunnyBitsListener listener){
        this.listener = listener;

    }

    public void setEventUpdateListener(IEventUpdateListener eventUpdateListener) {
        this.eventUpdateListener = eventUpdateListener;
    }

    /**
     * Sum of the server global total, unsent steps and pending session points, capped when a max
     * exists: 950 + 40 + 30 = 1020 becomes 1000 with a max of 1000, and stays 1020 with a max of
     * 0.
     */
    public int getUserGlobalFunnyBits(){
        int funnybits = userGlobalFunnyBits + stepProvider.getNumSteps() +
                sessionManager.getAllPendingPoints();
        if(userMaxGlobalFunnyBits > 0){
            funnybits = Math.min(funnybits, userMaxGlobalFunnyBits);
        }
        return funnybits;
    }

    /**
     * Current number of funny bits obtained for active event
     */
    public int getTotalFunnyBits(){
        int maxFunnyBits = -1;
        if(currentEvent != null){
            maxFunnyBits = currentEvent.getFunnybitsLimit();
        }

        int funnyBits = (currentUserEvent != null ? currentUserEvent.getFunnyBits() : 0) +
                            stepProvider.getNumSteps() +
                            sessionManager.getAllPendingPoints();
        if(maxFunnyBits > 0){
            funnyBits = Math.min(funnyBits, maxFunnyBits);
        }
        return funnyBits;
    }

    public interface UpdateNextEventCallback{
        void onUpdate(boolean success);
    }

    /**
     *
     * @param callback called with success=false. If we cannot setup the geofence for next event
     * (already tracking active event, no next event, connection error etc)
     */
    public void updateGeofenceForNextEvent(final UpdateNextEventCallback callback){

        if(getCurrentEventId() != NO_EVENT){
            Log.d(TAG, "updateGeofenceForNextEvent we are already tracking an active event. " +
                    "no need to update geofence");
            if(callback != null){
                callback.onUpdate(false);
            }
            return;
        }
        Log.d(TAG, "updateGeofenceForNextEvent");

        connectionManager.getNextEvent(new ConnectionManager.IResponseCallback<NextEventResponse>() {
            @Override
            public void onResponse(NextEventResponse response) {
                if(response != null && response.getEvent() != null) {
                    FunEvent nextEvent = response.getEvent();
                    Log.d(TAG, "updateGeofenceForNextEvent nextEvent: " + nextEvent);
                    startGeofence(nextEvent);
                    if (callback != null) {
                        callback.onUpdate(true);
                    }
                }else{
                    Log.d(TAG, "updateGeofenceForNextEvent cannot start next event, response: " + response);
                    if (callback != null) {
                        callback.onUpdate(false);
                    }
                }
            }

            @Override
            public void onError(int code, NextEventResponse response) {
                Log.d(TAG, "updateGeofenceForNextEvent cannot start next event, code: " + code +
                        ", response: " + response);
                if (callback != null) {
                    callback.onUpdate(false);
                }
            }
        });
    }

    /**
     * Get the event we are currently tracking points for
     */
    public FunEvent getCurrentEvent() {
        return this.currentEvent;
    }

    public interface ISubmitUserPointsCallback{
        void onResponse(UpdateUserPointsResponse response);
    }

    /**
     * Sends only the provider's unsent steps, not pending sessions, and needs both a stored token
     * and event id; otherwise the callback receives null at once and nothing is sent.
     */
    public void submitCurrentUserPoints(final ISubmitUserPointsCallback callback){
        if(getAuthToken() == null){
            Log.w(TAG, "submitCurrentUserPoints authToken found. please call startTracking()");
            if(callback != null) {
                callback.onResponse(null);
            }
            return;
        }
        if(getCurrentEventId() == NO_EVENT){
            Log.w(TAG, "submitCurrentUserPoints no tracking event, nothing to submit. please call startTracking()");
            if(callback != null) {
                callback.onResponse(null);
            }
            return;
        }

        // Captured before the request so steps counted while it is in flight can be told apart
        // when the reply arrives.
        int funnyBits = stepProvider.getNumSteps();
        connectionManager.updateUserPoints(getAuthToken(), getCurrentEventId(), funnyBits,
                new ConnectionManager.IResponseCallback<UpdateUserPointsResponse>() {
                    // On error the provider is not reset, so the same steps are still counted
                    // locally and included in the next submission or session.
                    @Override
                    public void onError(int code, UpdateUserPointsResponse response) {
                        if(callback != null){
                            callback.onResponse(response);
                        }
                    }

                    @Override
                    public void onResponse(UpdateUserPointsResponse response) {
                        // Applied only if the reply is for the event still stored; if tracking
                        // stopped or switched meanwhile, local counts stay as they are, but the
                        // callback still gets the response.
                        if(response != null &&
                                response.getUserEvent() != null &&
                                response.getUserEvent().getEventId() == getCurrentEventId()){
                            currentUserEvent = response.getUserEvent();
                            userGlobalFunnyBits = response.getUserGlobalFunnyBits();
                            userMaxGlobalFunnyBits = response.getUserMaxGlobalFunnyBits();
                            // The sent steps are now part of the server totals, so the local count
                            // restarts from zero to avoid counting them twice; steps counted while
                            // the request was in flight are queued as a session instead.
                            int newSteps = stepProvider.getNumSteps() - funnyBits;
                            // With 120 steps sent and 135 counted when the reply arrives, the
                            // provider drops to 0 and 15 steps are queued as a session.
                            stepProvider.reset();
                            if(newSteps > 0){
                                sessionManager.addSession(getAuthToken(), getCurrentEventId(), newSteps);
                            }
                            announceFunnyBitsUpdate();
                        }
                        if(callback != null){
                            callback.onResponse(response);
                        }
                    }
                });
    }

    @Override
    public void onSessionUpdate(UserEvent userEvent) {
        if(userEvent.getEventId() == getCurrentEventId()) {
            currentUserEvent = userEvent;
        }
    }

    @Override
    public void onSessionFailed() {
    }

    /**
     * Runs on every provider report. The mock-location check comes first, so no points are
     * announced or queued once it trips; after that the listener is updated, large counts are
     * queued, and the caps and event validity are checked.
     */
    private void onStepsUpdate(int numSteps){
        if(LocationUtils.isMockLocationEnabled(contextProcessor.getContext())){
            // Abort tracking
            cancelTracking();
            announceError(FunnyBitsError.MockLocationEnabled);
            return;
        }
        announceFunnyBitsUpdate();
        Log.d(TAG, "onStepsUpdate " + numSteps);
        // Submit if needed
        if(numSteps > NUM_STEPS_UPDATE){
            submitCurrentSession();
        }

        // The global cap is checked before the event, and returning here skips the event lookup
        // below.
        if(userMaxGlobalFunnyBits > 0 && getUserGlobalFunnyBits() >= userMaxGlobalFunnyBits){
            stopPointTracking(StopTrackingReason.ReachedMaxGlobalFunnyBits);
            return;
        }

        // check tracking still valid
        updateCurrentEvent(new ICurrentEventCallback() {
            @Override
            public void onCurrentEvent(FunEvent event) {
                Log.d(TAG, "onStepsUpdate event=" + event);
                if(event != null) { // is tracking event
                    // An event whose end time is already past stops tracking as expired before the
                    // per-event cap is considered.
                    if(event.getEndDateLong() < Calendar.getInstance().getTimeInMillis()){
                        FunnyBitsManager.this.stopPointTracking(StopTrackingReason.EventExpired);
                    }else if(event.getFunnybitsLimit() > 0 && getTotalFunnyBits() >= event.getFunnybitsLimit()){
                        FunnyBitsManager.this.stopPointTracking(StopTrackingReason.ReachedMaxFunnyBits);
                    }

                }
            }
        });
    }

    /**
     * Clears the stored id and token and stops steps, location and geofence; it does not move the
     * provider's steps into a session, so the mock-location path in onStepsUpdate leaves them
     * unsent.
     */
    private void cancelTracking() {

        stepProvider.stop();
        setCurrentEventId(NO_EVENT);
        setAuthToken(null);
        locationManager.stop();
        geofenceHandler.stop();
    }

    private void stopPointTracking(StopTrackingReason stopTrackingReason) {
        // Cancel tracking
        Log.i(TAG, "stopPointTracking");

        // Must run before cancelTracking, because submitCurrentSession reads the token and event
        // id from prefs, which cancelTracking clears.
        submitCurrentSession();
        cancelTracking();
        if(this.listener != null){
            this.listener.onStopTracking(stopTrackingReason);
        }
    }

    /**
     * The geofence expires at the event end: an event ending two hours from now gives 7200000 ms.
     * The request id is the event id as a string, which onGeofenceEnter parses back.
     */
    private void startGeofence(FunEvent event) {
        long expirationDurationMs = event.getEndDateLong()-
                Calendar.getInstance().getTimeInMillis();
        Log.d(TAG, "startGeofence endDate="+ event.getEndDate()+
                ", expirationDuration="+expirationDurationMs);
        List<Geofence> geofenceList = new ArrayList<>();
        geofenceList.add(new Geofence.Builder()
        .setRequestId(String.valueOf(event.getId()))
        .setCircularRegion(event.getLatitude(),
                event.getLongitude(),
                event.getRadius())
        .setExpirationDuration(expirationDurationMs)
        .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER |
                            Geofence.GEOFENCE_TRANSITION_EXIT)
        .build());
        geofenceHandler.start(geofenceList);
    }

    public void onGeofenceEnter(String[] geofencesStrings) {
        Log.i(TAG, "onGeofenceEnter geofenceIds: " + Arrays.toString(geofencesStrings));
        // Only the first id is used; an empty array is rejected here instead of throwing on index
        // 0.
        if(geofencesStrings.length < 1) {
            Log.w(TAG, "onGeofenceEnter received empty geofenceIds");
            return;
        }
        // Starts at NO_EVENT so a non-numeric id falls through to the invalid-id return below.
        int geofenceEntered = NO_EVENT;
        try {
             geofenceEntered = Integer.parseInt(geofencesStrings[0]);
        }catch (Exception e){
            Log.e(TAG, "onGeofenceEnter parse error: " + e.getMessage());
            e.printStackTrace();
        }

        if(geofenceEntered == NO_EVENT){
            Log.w(TAG, "onGeofenceEnter invalid geofenceId");
            return;
        }

        // Geofence entries are ignored while mock locations are enabled, so neither a notification
        // nor step counting starts.
        if(LocationUtils.isMockLocationEnabled(contextProcessor.getContext())){
            Log.w(TAG, "onGeofenceEnter mock location enabled");
            return;
        }

        // When nothing is tracked, a notification is shown only if the entered geofence matches
        // the server's next event and that event has already started. When the entered id equals
        // the tracked event, step counting resumes; this is the only place the provider is
        // started.
        if(getCurrentEventId() == NO_EVENT){
            Log.i(TAG, "onGeofenceEnter currently not tracking, checking next event");
            final int finalGeofenceEntered = geofenceEntered;
            // start notification for event
            connectionManager.getNextEvent(new ConnectionManager.IResponseCallback<NextEventResponse>() {
                @Override
                public void onResponse(NextEventResponse response) {
                    Log.i(TAG, "onGeofenceEnter onResponse " + response);
                    if(response != null) {
                        if (response.getEvent() != null &&
                                response.getEvent().getId() == finalGeofenceEntered &&
                                response.getEvent().getStartDateLong() <
                                        Calendar.getInstance().getTimeInMillis() ) {
                            notificationManager.handleEvent(response.getEvent());
                        }
                    }
                }

                @Override
                public void onError(int code, NextEventResponse response) {
                    Log.w(TAG, "onGeofenceEnter onError code=" + code + ", response=" + response);
                }
            });
        }else if(getCurrentEventId() == geofenceEntered){
            // resume step counting for the tracked event
            stepProvider.start(getCurrentEventId());
        }
    }

    /**
     * Pauses counting and queues the steps counted so far, but keeps the stored token and event
     * id, so re-entering the same geofence resumes tracking. The ids are only logged.
     */
    public void onGeofenceExit(String[] geofenceIds) {
        Log.i(TAG, "onGeofenceExit geofenceIds: " + Arrays.toString(geofenceIds));
        stepProvider.stop();
        submitCurrentSession();


    }

    /**
     * Check-in refreshes cached totals and announces them, then validates the event in a fixed
     * order: missing, wrong type, mock location, not started, no end time, ended, and no
     * fine-location permission. Each failure clears the stored id and reports its own error. On
     * success the event is cached, both caps are checked and the geofence is registered.
     */
    private void checkInEvent(final boolean shouldNotifyCheckinResponse) {
        connectionManager.checkInEvent(getAuthToken(), getCurrentEventId(), new ConnectionManager.IResponseCallback<CheckInResponse>() {
            @Override
            public void onResponse(CheckInResponse checkInResponse) {
                // The response is dereferenced directly, so the success path relies on the
                // connection layer never passing null here.
                FunEvent event = checkInResponse.getEvent();
                currentUserEvent = checkInResponse.getUserEvent();
                userGlobalFunnyBits = checkInResponse.getUserGlobalFunnyBits();
                userMaxGlobalFunnyBits = checkInResponse.getUserMaxGlobalFunnyBits();
                announceFunnyBitsUpdate();
                if(event == null){
                    // STOP TRACKING
                    setCurrentEventId(NO_EVENT);
                    announceError(FunnyBitsError.InvalidEventId);
                    return;
                }
                if(shouldNotifyCheckinResponse && FunnyBitsManager.this.listener != null){
                    FunnyBitsManager.this.listener.onCheckinResponse(checkInResponse);
                }

                Log.d(TAG, "checkInEvent event=" + event);

                // Only events of type "steps-tracking" can be tracked; any other type, including a
                // null type, is rejected.
                if(!"steps-tracking".equals(event.getType())){
                    // STOP TRACKING
                    setCurrentEventId(NO_EVENT);
                    announceError(FunnyBitsError.EventNotTrackingType);
                    return;
                }

                boolean mockLocation = LocationUtils.isMockLocationEnabled(contextProcessor.getContext());
                Log.i(TAG, "checkInEvent mockLocation="+mockLocation);
                if(mockLocation){
                    // STOP TRACKING
                    setCurrentEventId(NO_EVENT);
                    announceError(FunnyBitsError.MockLocationEnabled);
                    return;
                }

                // An event starting in the future is rejected rather than scheduled;
                // updateGeofenceForNextEvent is the path for upcoming events.
                long startTime = event.getStartDateLong();
                long currentTime = Calendar.getInstance().getTimeInMillis();
                if(currentTime < startTime){
                    // STOP TRACKING
                    setCurrentEventId(NO_EVENT);
                    announceError(FunnyBitsError.EventNotStarted);
                    return;
                }

                long endTime = event.getEndDateLong();
                // An end time of 0 is treated as missing data and rejected before the expiry
                // calculation.
                if(endTime == 0){
                    // STOP TRACKING
                    setCurrentEventId(NO_EVENT);
                    announceError(FunnyBitsError.EventInvalidData);
                    return;
                }
                // An end time 1000 ms in the past gives -1000 and is reported as ended; exactly
                // now gives 0 and passes.
                long expirationMs = endTime - Calendar.getInstance().getTimeInMillis();
                if(expirationMs < 0){
                    setCurrentEventId(NO_EVENT);
                    announceError(FunnyBitsError.EventEnded);
                    return;
                }

                // Checked directly here as well as by the location library, so check-in fails
                // early without fine-location permission.
                if (ContextCompat.checkSelfPermission(contextProcessor.getContext(),
                        android.Manifest.permission.ACCESS_FINE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
                    Log.w(TAG, "start permission ACCESS_FINE_LOCATION not granted");
                    // STOP TRACKING
                    setCurrentEventId(NO_EVENT);
                    announceError(FunnyBitsError.LocationPermissionDenied);
                    return;
                }

                // OK, start tracking
                setCurrentEvent(event);
                // check max global funny bits
                if(userMaxGlobalFunnyBits > 0 && getUserGlobalFunnyBits() >= userMaxGlobalFunnyBits){
                    // STOP TRACKING
                    stopPointTracking(StopTrackingReason.ReachedMaxGlobalFunnyBits);
                    setCurrentEventId(NO_EVENT);
                    return;
                }

                // check max local funny bits
                if(event.getFunnybitsLimit() > 0 && getTotalFunnyBits() >= event.getFunnybitsLimit()){
                    // STOP TRACKING
                    // Both cap checks rely on setCurrentEvent above, since getTotalFunnyBits takes
                    // its limit from currentEvent.
                    stopPointTracking(StopTrackingReason.ReachedMaxFunnyBits);
                    setCurrentEventId(NO_EVENT);
                    return;
                }
                Log.d(TAG, "checkInEvent expirationDuration: " + expirationMs);

                // Counting does not start here: the provider only starts when onGeofenceEnter
                // reports the tracked event's geofence.
                startGeofence(event);

                // Notified only after a check-in passes every check, not on failures.
                if(eventUpdateListener != null){
                    eventUpdateListener.onEventUpdate();
                }
            }

            @Override
            public void onError(int code, CheckInResponse checkInResponse) {
                setCurrentEventId(NO_EVENT);
                locationManager.stop();
                announceError(FunnyBitsError.CheckInRequestError);
                if(shouldNotifyCheckinResponse && FunnyBitsManager.this.listener != null){
                    FunnyBitsManager.this.listener.onCheckinResponse(checkInResponse);
                }
            }
        });
    }

    //region CALLBACK METHODS
    private void announceError(FunnyBitsError error) {
        Log.w(TAG, "announceError error="+error);
        if(listener != null){
            listener.onError(error);
        }
    }

    /**
     * Reports the event total, not the global total, so listeners see the value capped by the
     * event limit.
     */
    private void announceFunnyBitsUpdate(){
        if(this.listener != null){
            this.listener.onTotalFunnyBitsUpdate(getTotalFunnyBits());
        }
    }

    /**
     * Receives event totals, check-in responses (only on startPointTracking's check-in), errors,
     * and the reason whenever stopPointTracking runs.
     */
    public interface FunnyBitsListener{
        void onTotalFunnyBitsUpdate(int newTotal);

        void onCheckinResponse(CheckInResponse checkInResponse);

        void onError(FunnyBitsError error);

        void onStopTracking(StopTrackingReason stopTrackingReason);
    }

    /**
     * Fired after a successful check-in, so the new current event is available from
     * getCurrentEvent.
     */
    public interface IEventUpdateListener{
        void onEventUpdate();
    }
    //endregion

    public String getAuthToken() {
        return prefs.getString(AUTH_TOKEN, null);
    }


    /**
     * Also read on every call; the stored value is what every tracking check uses.
     */
    public int getCurrentEventId() {
        return prefs.getInt(EVENT_ID, NO_EVENT);
    }

    public boolean isTrackingEvent() {
        return getCurrentEventId() != NO_EVENT;
    }

    /**
     * commit writes synchronously, so the reads that follow see the new value; storing null
     * removes the key, and getAuthToken then returns null.
     */
    private void setAuthToken(String authToken) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(AUTH_TOKEN, authToken);
        editor.commit();
    }

    private void setCurrentEventId(int currentEventId) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(EVENT_ID, currentEventId);
        editor.commit();
    }

    /**
     * Records when the event was cached, which starts the five-minute freshness window in
     * updateCurrentEvent.
     */
    private void setCurrentEvent(FunEvent event) {
        this.currentEventUpdateTime = Calendar.getInstance().getTimeInMillis();
        this.currentEvent = event;
    }

    /**
     * Queues whatever the provider holds, including zero, under the token and id stored at that
     * moment, then resets the provider so those steps are not counted twice.
     */
    private void submitCurrentSession(){
        // submit current points if needed
        int steps = stepProvider.getNumSteps();
        sessionManager.addSession(getAuthToken(), getCurrentEventId(), steps);
        stepProvider.reset();
    }

    private interface ICurrentEventCallback{
        void onCurrentEvent(FunEvent resolvedEvent);
    }

    /**
     * Resolves the tracked event three ways: null when not tracking, the cached event if it has
     * the stored id and was set under five minutes ago, otherwise a fetch. A cache set 3 minutes
     * ago is reused; one set 6 minutes ago is refetched.
     */
    private void updateCurrentEvent(final ICurrentEventCallback callback){
        if(!isTrackingEvent()){
            // currently not tracking
            callback.onCurrentEvent(null);
            return;
        }
        // check for last update
        if(this.currentEvent != null &&
                this.currentEvent.getId() == getCurrentEventId() &&
                Calendar.getInstance().getTimeInMillis() - currentEventUpdateTime < TIME_TO_UPDATE_CURRENT_EVENT){
            callback.onCurrentEvent(this.currentEvent);
            return;
        }

        // update
        connectionManager.getEvent(getCurrentEventId(), new ConnectionManager.IResponseCallback<GetEventResponse>() {
            @Override
            public void onResponse(GetEventResponse response) {

                // A response without an event keeps the old cache, but the callback still gets
                // null, so the caller skips its checks.
                if(response.getEvent() != null){
                    setCurrentEvent(response.getEvent());
                }
                callback.onCurrentEvent(response.getEvent());
            }

            @Override
            public void onError(int code, GetEventResponse response) {
                callback.onCurrentEvent(null);
            }
        });
    }

    //endregion
}
