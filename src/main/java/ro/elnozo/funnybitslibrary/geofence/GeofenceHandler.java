package ro.elnozo.funnybitslibrary.geofence;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.List;

/**
 * GeofenceHandler - creates geofences, starts tracking and registers intent to receive geofence
 * triggers.
 *
 */
public class GeofenceHandler {
	
	private static final String TAG = "GeofenceHandler";

    private Context context;
    private GeofencingClient mGeofencingClient;
    private List<Geofence> mGeofenceList;
    private PendingIntent mGeofencePendingIntent;

    /**
     * Constructor
     * @param context the context to be used
     */
	public GeofenceHandler(Context context) {
        this.context = context;
        mGeofencingClient = LocationServices.getGeofencingClient(context);
	}

    /**
     * Return the PendingIntent of startService for the Geofence service acceptance
     * @return
     */
    private PendingIntent getGeofencePendingIntent() {
        // Request code 0 and the same target component make every call return an equivalent
        // PendingIntent, with FLAG_UPDATE_CURRENT refreshing it. That equivalence is what lets
        // stop() remove the geofences that start() registered, even from a different
        // GeofenceHandler instance.
        Intent intent = new Intent(context, GeofenceTransitionsIntentService.class);
        mGeofencePendingIntent = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        return mGeofencePendingIntent;
    }

    /**
     * Get the {link @GeofencingRequest} with the initial trigger set to enter event and the already
     * initialised list of geofences
     * @return the {link @GeofencingRequest} for the GeofencingClient
     */
    private GeofencingRequest getGeofencingRequest() {
        GeofencingRequest.Builder builder = new GeofencingRequest.Builder();
        // With an enter initial trigger, a device that is already inside a fence when it is added
        // gets an enter transition right away instead of waiting to cross the boundary.
        builder.setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER);
        // Uses the list stored by start(); building the request before start() has run passes
        // null.
        builder.addGeofences(mGeofenceList);
        return builder.build();
    }

    /**
     * Starts the tracking of the list of geofences.
     * @param geofenceList the list of geofences to be tracked
     */
    public void start(List<Geofence> geofenceList) {
        Log.d(TAG, "start geofenceList=" + geofenceList);
        // The list is stored before the permission check, so it is kept even when nothing gets
        // registered.
        this.mGeofenceList = geofenceList;
        // Without the fine location grant nothing is registered, and the caller is not told beyond
        // the log.
        if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            Log.w(TAG, "start permission ACCESS_FINE_LOCATION not granted");
            return;
        }
        // Registration is asynchronous; the outcome is only logged and a failure is not retried.
        mGeofencingClient.addGeofences(getGeofencingRequest(), getGeofencePendingIntent())
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void v) {
                        Log.i(TAG, "start geofences added");
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Log.w(TAG, "start failed to add geofences");
            }
        });
    }

    /**
     * Stop the tracking of the geofences
     */
    public void stop() {
        // Removes every fence registered with this PendingIntent, whatever list was passed to
        // start().
        mGeofencingClient.removeGeofences(getGeofencePendingIntent())
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void v) {
                        Log.i(TAG, "stop geofences removed");
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        Log.w(TAG, "stop failed to remove geofence");
                    }
                });
    }
}
