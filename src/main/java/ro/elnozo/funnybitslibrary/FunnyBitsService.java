/*
 * An Android Service that keeps a FunnyBitsManager alive and exposes it to bound clients.
 * bindService first starts the service, storing the main activity class name in SharedPreferences,
 * and then binds. The manager is built lazily, either by FBBinder.getService or by onStartCommand,
 * whichever runs first. FunnyBitsListener callbacks from the manager are passed on to one client
 * listener, and the error, stop and event-update callbacks also recompute whether the service runs
 * in the foreground. onStartCommand sends geofence transitions from intent extras to the manager
 * and applies the START_FOREGROUND flag. On scheduler intents it refreshes the next-event geofence
 * and stops the service when no current event is left.
 */
package ro.elnozo.funnybitslibrary;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import com.yayandroid.locationmanager.configuration.Configurations;

import java.util.Arrays;

import ro.elnozo.funnybitslibrary.connection.CheckInResponse;
import ro.elnozo.funnybitslibrary.connection.FunConnectionManager;
import ro.elnozo.funnybitslibrary.connection.base.Utils;
import ro.elnozo.funnybitslibrary.notification.FunNotificationManager;
import ro.elnozo.funnybitslibrary.schedule.FunnyScheduler;

public
class FunnyBitsService extends Service implements FunnyBitsManager.FunnyBitsListener, FunnyBitsManager.IEventUpdateListener {
    /**
     * Null until initManager runs and built at most once per service instance, which is why every
     * public method checks it before delegating.
     */
    private FunnyBitsManager manager;

    private final static String CHANNEL_ID = "funnyBitsNotificationChannel";

    private static final String TAG = FunnyBitsService.class.getSimpleName();

    // This is the object that receives interactions from clients.
    private IBinder mBinder = new FBBinder();
    /**
     * The only client listener; a new call to setListener replaces the previous one, and null
     * turns forwarding off.
     */
    private FunnyBitsManager.FunnyBitsListener listener;

    /**
     * allows clients to call methods on the service
     * */
    public class FBBinder extends Binder{
        /**
         * Call this to get FunnyBitsService object. It also initializes the manager if needed
         * @param activity optional - passed to the manager when it is created
         * @return FunnyBitsService to interact with
         */
        public FunnyBitsService getService(Activity activity) {
            // Only the first build uses the activity. If onStartCommand already built the manager
            // with no activity, or an earlier client did, this call's activity is ignored.
            initManager(activity);
            return FunnyBitsService.this;
        }
    }

    private void initManager(Activity activity){
        Log.d(TAG, "initManager");
        // This guard makes repeated calls from getService and onStartCommand do nothing after the
        // first build and wiring.
        if(manager == null){
            FunnyBitsManager.Builder builder = new FunnyBitsManager.Builder(getApplicationContext())
                    .configuration(Configurations.defaultConfiguration("We need your location!", "GPS is required!"));
            if (activity != null) builder.activity(activity);
            manager = builder.build();
            // The service registers itself for both callback kinds so it can pass events on to the
            // client and recompute the foreground state on each one.
            manager.setListener(this);
            manager.setEventUpdateListener(this);
        }
    }

    public interface FunnyBitsServiceInteractor{

        /**
         * Starts event tracking
         * @param type type of points the user wants to track
         */
        void startEventTracking(String type, int pointType);

        /**
         * Stops event tracking
         */
        void stopEventTracking();

        /**
         * Will return true if user is currently tracking an event.
         */
        public
        boolean isTrackingEvent();

        /**
         * Get user total FunnyBits.
         * @return user FunnyBits
         */
        Integer getCurrentFunnyBits();

        /**
         * Pass a reference for FunnyBitsListener to receive tracking events.
         * @param listener callback
         */
        void setFunnyBitsListener(FunnyBitsManager.FunnyBitsListener listener);

        /**
         * Submits current FunnyBits to FBServer
         * @param callback receives the server result
         */
        void submitCurrentUserPoints(FunnyBitsManager.ISubmitUserPointsCallback callback);
    }

    /**
     * The service is started before it is bound, so it stays in the started state after clients
     * unbind. This also means the main activity class name is saved before a foreground
     * notification needs it.
     */
    public static void bindService(Context context, ServiceConnection connection, Class<? extends Activity> mainActivityClass){
        startService(context, mainActivityClass);
        context.bindService(new Intent(context, FunnyBitsService.class), connection, Context.BIND_AUTO_CREATE);
    }

    /**
     * sets the base url containing all endpoint urls
     * @param url http url
     */
    public static void setBaseUrl(String url){
        FunConnectionManager.setBaseUrl(url);
    }

    public static
    void setNotificationServiceClassName(Context context, String className){
        FunNotificationManager.setNotificationServiceClassName(context, className);
    }

    /**
     * START_STICKY asks the system to recreate the service after it is killed. onStartCommand then
     * gets a null intent, which the intent != null checks handle.
     */
    int mStartMode = START_STICKY;

    @Override
    public void onError(FunnyBitsError error) {
        // The client is told first, and then updateForeground reads the manager's tracking state
        // again, so the notification follows any change.
        if(listener != null) listener.onError(error);
        updateForeground();
    }

    @Override
    public void onCheckinResponse(CheckInResponse response) {
        // A check-in response is only forwarded; it does not touch the foreground state.
        if(listener != null) listener.onCheckinResponse(response);
    }

    @Override
    public void onStopTracking(StopTrackingReason reason) {
        if(listener != null) listener.onStopTracking(reason);
        updateForeground();
    }

    @Override
    public void onTotalFunnyBitsUpdate(int total) {
        if(listener != null) listener.onTotalFunnyBitsUpdate(total);
    }

    @Override
    public void onEventUpdate() {
        // Event updates are not forwarded to the client; they only refresh the foreground
        // notification and its text.
        updateForeground();
    }

    public
    void setListener(FunnyBitsManager.FunnyBitsListener listener) {
        this.listener = listener;
    }

    public
    boolean isTrackingEvent() {
        // The same false is returned when no manager exists and when nothing is tracked, so only
        // the log tells the two cases apart.
        if(manager == null) {
            Log.w(TAG, "isTrackingEvent manager is not yet initialized. Please call FBBinder.getService(activity)");
            return false;
        }
        return manager.isTrackingEvent();
    }

    /**
     * Returns total FunnyBits
     * @return total amount, or -1 if the manager is not initialized
     */
    public
    int getTotalFunnyBits() {
        if(manager == null) {
            Log.w(TAG, "getTotalFunnyBits manager is not yet initialized. Please call FBBinder.getService(activity)");
            return -1;
        }
        return manager.getTotalFunnyBits();
    }

    public
    void submitCurrentUserPoints(FunnyBitsManager.ISubmitUserPointsCallback callback){
        if(manager == null) {
            Log.w(TAG, "submitCurrentUserPoints manager is not yet initialized. Please call FBBinder.getService(activity)");
            // The callback still runs, with null, so a caller waiting on it gets an answer and
            // should treat null as no result.
            if(callback != null) callback.onResponse(null);
            return;
        }
        manager.submitCurrentUserPoints(callback);
    }

    public
    void startEventTracking(String type, int pointType) {
        if(manager == null) {
            Log.w(TAG, "startEventTracking manager is not yet initialized. Please call FBBinder.getService(activity)");
            // Apart from the warning, the call is dropped; no error reaches the listener.
            return;
        }
        manager.startPointTracking(type, pointType);
    }

    /**
     * Cancels active point tracking session. Does nothing if the manager is not initialized
     */
    public
    void stopEventTracking() {
        if(manager == null) {
            Log.w(TAG, "stopEventTracking manager is not yet initialized. Please call FBBinder.getService(activity)");
            return;
        }
        manager.stopPointTracking();
    }

    @Override
    public
    void onCreate() {
        // The service is being created
        Utils.init(getApplicationContext());
        Log.d(TAG, "onCreate");
        Log.d(TAG, "onReceive jobService is on: " + FunnyScheduler.isSchedulerOn(getApplicationContext()));
        // The scheduler is started only when it is not already on, so a recreated service does not
        // start it twice.
        if(!FunnyScheduler.isSchedulerOn(getApplicationContext())){
            FunnyScheduler.startScheduler(getApplicationContext());
        }
    }

    @Override
    public
    int onStartCommand(Intent intent, int flags, int startId) {
        // The service is starting, due to a call to startService()
        Log.d(TAG, "onStartCommand");
        // This covers starts with no bound client, such as a sticky restart, where the manager is
        // built without an activity.
        if(manager == null){
            Log.i(TAG, "manager is currently null");
            initManager(null);
        }

        // Extras: geofenceTransition (1 enter, 2 exit, -1 when missing) and geofenceIdList. Any
        // other value, for example 4, is only logged. ids is null when the list extra is absent.
        if(intent != null && intent.hasExtra("geofenceTransition")){
            int transition = intent.getIntExtra("geofenceTransition", -1);
            Log.d(TAG, "onStartCommand transition = " + transition);
            String[] ids = intent.getStringArrayExtra("geofenceIdList");
            if(transition == 1){//enter
                Log.d(TAG, "onStartCommand enter geofences: = " + Arrays.toString(ids));
                if(manager != null) manager.onGeofenceEnter(ids);
            }
            if(transition == 2) {//exit
                Log.d(TAG, "onStartCommand exit geofences: = " + Arrays.toString(ids));
                if(manager != null) manager.onGeofenceExit(ids);
            }
        }

        // The flag is recomputed on every start. Any intent without START_FOREGROUND set to true
        // clears it, including the null intent of a sticky restart. updateForeground still keeps
        // the service in the foreground while the manager is tracking.
        if(intent != null && intent.hasExtra(START_FOREGROUND) && intent.getBooleanExtra(START_FOREGROUND, false)){
            Log.d(TAG, "onStartCommand START_FOREGROUND true: " + intent.getBooleanExtra(START_FOREGROUND, false));
            startForeground = true;
        }
        else{
            Log.d(TAG, "onStartCommand START_FOREGROUND false");
            startForeground = false;
        }
        updateForeground();

        // For scheduler starts, the service stops itself once the next-event geofence update
        // finishes, whether it succeeded or not, unless serviceRequired finds a current event.
        if(FunnyScheduler.intentIsFromSchedule(intent)){//when receiving this signal, stop service if it is not required
            Log.d(TAG, "onStartCommand received SCHEDULE manager=" + manager);
            if(manager != null) manager.updateGeofenceForNextEvent(new FunnyBitsManager.UpdateNextEventCallback() {
                @Override
                public
                void onUpdate(boolean success) {
                    Log.i(TAG, "onStartCommand SCHEDULE updateGeofenceForNextEvent success=" + success);
                    // This is checked inside the callback, so it sees the manager's event state
                    // after the geofence update instead of before it.
                    if(!serviceRequired()){
                        startForeground = false;
                        updateForeground();
                        stopSelf();
                    }
                }
            });
            else{
                // With no manager, serviceRequired returns false, so this branch always leaves the
                // foreground and stops the service.
                Log.w(TAG, "onStartCommand SCHEDULE manager is null");
                if(!serviceRequired()){
                    startForeground = false;
                    updateForeground();
                    stopSelf();
                }
            }
        }

        // If we get killed, after returning from here, restart
        return mStartMode;
    }

    @Override
    public
    IBinder onBind(Intent intent) {
        // A client is binding to the service with bindService()
        Log.d(TAG, "onBind");
        // Every client gets the same binder, so all of them reach this one service instance.
        return mBinder;
    }

    @Override
    public
    boolean onUnbind(Intent intent) {
        // All clients have unbound with unbindService()
        Log.d(TAG, "onUnbind");
        // On the last unbind the service stops itself only when a manager exists and has no
        // current event. If an event is current, or no manager was built, it keeps running.
        if(manager!= null) {
            if (manager.getCurrentEventId() == FunnyBitsManager.NO_EVENT) {
                stopSelf();
            }
        }
        // Returning true makes the system call onRebind, not onBind, for clients that bind again
        // later.
        return mAllowRebind;
    }
    @Override
    public
    void onRebind(Intent intent) {

        // A client is binding to the service with bindService(),
         // after onUnbind() has already been called
        Log.d(TAG, "onRebind");
    }

    // Allow rebind in onUnbind()
    boolean mAllowRebind = true;

    @Override
    public
    void onDestroy() {
        // The service is no longer used and is being destroyed
        Log.d(TAG, "onDestroy");
    }

    private
    boolean serviceRequired() {
        // The service counts as needed only when the event id is not NO_EVENT and a current event
        // object exists; if either is missing, the scheduler path may stop it.
        if(manager == null) return false;
        if (manager.getCurrentEventId() == FunnyBitsManager.NO_EVENT)
            return false;

        return manager.getCurrentEvent() != null;
    }

    /**
     * Every startForeground call uses the same id, so repeated calls replace the one notification
     * instead of adding more.
     */
    private static final int ONGOING_NOTIFICATION_ID = 18890;
    /**
     * Intent extra key read in onStartCommand; true asks for a foreground notification even when
     * nothing is being tracked.
     */
    public static final String START_FOREGROUND = "startForeground";
    public static final String NOTIF_EVENT_ID = "notifEventId";
    public static final String NOTIF_EVENT_NAME = "notifEventName";

    /**
     * Holds the foreground request from the latest start intent; updateForeground combines it with
     * the manager's tracking state.
     */
    private boolean startForeground;

    private
    void updateForeground() {
        Log.d(TAG, "updateForeground startForeground=" + startForeground + ", isTrackingEvent=" + (manager != null && manager.isTrackingEvent()));
        try {
            // The service leaves the foreground only when the flag is false and nothing is
            // tracked; if either is set, it starts or updates the foreground. Exceptions from
            // either path are printed and do not reach the callback that triggered the update.
            if (!startForeground && (manager == null || !manager.isTrackingEvent())) {
                doStopForeground();
            } else {
                doStartForeground();
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    private
    void doStartForeground() {
        // Without a stored main activity class there is no content intent to build. In that case
        // nothing is posted and the service is not moved to the foreground, which
        // canStartForeground lets callers check.
        if(getMainActivityClassName(getApplicationContext()) != null){
            Log.d(TAG, "doStartForeground adding notification");
            // Create notification default intent.
            Intent notificationIntent = new Intent();
            notificationIntent.setClassName(getApplicationContext(), getMainActivityClassName(getApplicationContext()));
            PendingIntent intent = PendingIntent.getActivity(this, 0,
                    notificationIntent, 0);

            // This chooses between two content texts, and only a tracking notification is marked
            // ongoing; manager calls are guarded because the manager may still be null.
            boolean trackingEvent = manager != null && manager.isTrackingEvent() && manager.getCurrentEvent() != null;

            Notification.Builder builder = new Notification.Builder(this)
                    .setPriority(Notification.PRIORITY_DEFAULT)
                    .setSmallIcon(R.drawable.ic_stat_name)
                    .setContentTitle("FunnyBits")
                    .setContentText(trackingEvent ? "Numara pasii..." : "Se sincronizeaza cu serverul")
                    .setContentIntent(intent)
                    .setOngoing(trackingEvent);

            // Channels exist only from Android O. Creating the channel again with the same id on
            // each update does not make a duplicate.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, "FunnyBits", NotificationManager.IMPORTANCE_DEFAULT);

                NotificationManager mNotificationManager =
                        getSystemService(NotificationManager.class);

                // If the NotificationManager is unavailable, the notification is built with no
                // channel id.
                if (mNotificationManager != null) {
                    builder.setChannelId(CHANNEL_ID);
                    mNotificationManager.createNotificationChannel(mChannel);
                }
            }

            startForeground(ONGOING_NOTIFICATION_ID, builder.build());
        }
    }

    private
    void doStopForeground() {
        // Passing true also removes the ongoing notification.
        stopForeground(true);
    }

    private static
    String getMainActivityClassName(Context context) {
        // This shares the funnyService preferences file and the mainActivityClassName key with
        // setMainActivityClassName; null means no class was ever stored.
        SharedPreferences sp = context.getSharedPreferences("funnyService", Context.MODE_PRIVATE);
        String className = sp.getString("mainActivityClassName",null);
        return className;
    }

    private static
    void setMainActivityClassName(Context context, String mainActivityClassName) {
        SharedPreferences sp = context.getSharedPreferences("funnyService", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("mainActivityClassName", mainActivityClassName);
        // commit writes synchronously, so the name is stored before startService sends its intent.
        editor.commit();
    }

    public static
    void startService(Context context, Class<? extends Activity> mainActivityClass){
        // A null class keeps any name saved by an earlier call rather than clearing it.
        if(mainActivityClass != null){
            setMainActivityClassName(context, mainActivityClass.getName());
        }
        context.startService(new Intent(context, FunnyBitsService.class));
    }

    public static
    boolean canStartForeground(Context context) {
        // This is the same check that doStartForeground makes before posting its notification.
        return getMainActivityClassName(context) != null;
    }
}
