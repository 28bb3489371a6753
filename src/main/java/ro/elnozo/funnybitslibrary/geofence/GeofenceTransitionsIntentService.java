package ro.elnozo.funnybitslibrary.geofence;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;

import java.util.List;

import ro.elnozo.funnybitslibrary.FunnyBitsService;

/**
 * GeofenceTransitionsIntentService - a basic IntentService that receives geofence events trough
 * the pending intent set with {link @GeofenceHandler#getGeofencePendingIntent} and constructs a
 * basic intent containing the same event info and sends it to {link @FunnyBitsService}
 *
 */
public class GeofenceTransitionsIntentService extends IntentService {

    /**
     * Extra keys for the intent sent to FunnyBitsService, and the receiver has to read the same
     * names. GEOFENCE_TRANSITION holds an int and GEOFENCE_ID_LIST holds a String array.
     */
    public static final String GEOFENCE_TRANSITION = "geofenceTransition";
    public static final String GEOFENCE_ID_LIST = "geofenceIdList";
    private static final String TAG = GeofenceTransitionsIntentService.class.getSimpleName();

    /**
     * The system creates the service through this public no-argument constructor.
     */
    public GeofenceTransitionsIntentService() {
        super("geofenceTrasitions");
    }

    /**
     * Constructor
     * @param name
     */
    public GeofenceTransitionsIntentService(String name) {
        super(name);
    }

    /**
     * Gets {link @GeofencingEvent} from the intent and if it does not have error decodes the geofence
     * transition type and list of triggering geofence ids. If the transition is an enter or exit it
     * constructs a new intent targeted at {link @FunnyBitsService) and launches the service. Into the
     * intent it puts the geofence transition and the geofence id list
     * @param intent
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        // Runs on the IntentService worker thread, one intent at a time.
        GeofencingEvent geofencingEvent = GeofencingEvent.fromIntent(intent);
        // An errored event carries no usable transition, so it is dropped after logging.
        if (geofencingEvent.hasError()) {
            Log.e(TAG, "onHandleIntent erroro=" + geofencingEvent.getErrorCode());
            return;
        }

        int geofenceTransition = geofencingEvent.getGeofenceTransition();
        Log.i(TAG, "onHandleIntent geofenceTransition=" + geofenceTransition);

        // Test that the reported transition was of interest.
        if (geofenceTransition == Geofence.GEOFENCE_TRANSITION_ENTER ||
                geofenceTransition == Geofence.GEOFENCE_TRANSITION_EXIT) {

            // Send the transition type and ids of geofences that triggered the transition
            // to FunnyBitsService
            Log.d(TAG, "onHandleIntent geofenceTransition=" + geofenceTransition);
            // Only enter and exit get this far; dwell never reaches FunnyBitsService. Ids keep the
            // order of the triggering list. For example, entering fences with ids "a" and "b"
            // together sends the enter transition with ["a", "b"].
            List<Geofence> triggeringGeofences = geofencingEvent.getTriggeringGeofences();
            Intent intentService = new Intent(getApplicationContext(), FunnyBitsService.class);
            intentService.putExtra(GEOFENCE_TRANSITION, geofenceTransition);
            String[] geofenceIdList = new String[triggeringGeofences.size()];
            for (int i = 0; i < triggeringGeofences.size(); i++) {
                geofenceIdList[i] = triggeringGeofences.get(i).getRequestId();
            }
            intentService.putExtra(GEOFENCE_ID_LIST, geofenceIdList);
            // Uses the application context, which outlives this service once onHandleIntent
            // returns.
            getApplicationContext().startService(intentService);
            Log.i(TAG, "");
        }
    }
}
