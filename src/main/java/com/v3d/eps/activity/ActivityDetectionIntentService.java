/*
 * Handles activity-recognition result intents from Google Play services on the service's worker
 * thread. It keeps only the most probable activity and converts it into the library's parcelable
 * ActivityDetection, together with its confidence and the result time. The value is then sent as a
 * local broadcast, which stays inside the app process. Intents that carry no recognition result
 * are ignored.
 */
package com.v3d.eps.activity;

import android.app.IntentService;
import android.content.Intent;

import com.google.android.gms.location.ActivityRecognitionResult;
import com.google.android.gms.location.DetectedActivity;
import com.v3d.abstractgls.activity.ActivityDetection;

public class ActivityDetectionIntentService extends IntentService {

    /**
     * The system instantiates the service through this no-argument constructor; the name is passed
     * on to IntentService as the worker thread's name.
     */
    public ActivityDetectionIntentService() {
        this("ActivityDetectionIntentService");
    }

    public ActivityDetectionIntentService(String name) {
        super(name);
    }

    /**
     * Maps Play services integer type codes one to one onto the enum; any code not listed falls
     * through to UNKNOWN.
     */
    private ActivityDetection.ActivityType toActivityType(DetectedActivity detectedActivity) {
        switch (detectedActivity.getType()) {
            case DetectedActivity.IN_VEHICLE:
                return ActivityDetection.ActivityType.IN_VEHICLE;
            case DetectedActivity.ON_BICYCLE:
                return ActivityDetection.ActivityType.ON_BICYCLE;
            case DetectedActivity.ON_FOOT:
                return ActivityDetection.ActivityType.ON_FOOT;
            case DetectedActivity.STILL:
                return ActivityDetection.ActivityType.STILL;
            case DetectedActivity.TILTING:
                return ActivityDetection.ActivityType.TILTING;
            case DetectedActivity.WALKING:
                return ActivityDetection.ActivityType.WALKING;
            case DetectedActivity.RUNNING:
                return ActivityDetection.ActivityType.RUNNING;
            case DetectedActivity.UNKNOWN:
            default:
                return ActivityDetection.ActivityType.UNKNOWN;
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (ActivityRecognitionResult.hasResult(intent)) {
            ActivityRecognitionResult result = ActivityRecognitionResult.extractResult(intent);
            DetectedActivity mostProbableActivity = result.getMostProbableActivity();
            // Only the top activity is kept; the other candidates in the result are dropped.
            ActivityDetection.ActivityType type = toActivityType(mostProbableActivity);
            int confidence = mostProbableActivity.getConfidence();
            long timestamp = result.getTime();

            ActivityDetection activityDetection = new ActivityDetection(type, confidence, timestamp);
            // The action string and the extra key must match the ones the receiving side uses to
            // filter the broadcast and read the detection back.
            Intent localIntent = new Intent(this, ActivityDetectionReceiver.class);
            localIntent.setAction("com.v3d.library.location.activity_detection");
            localIntent.putExtra("com.v3d.library.location.activity_detection.key", activityDetection);
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this).sendBroadcast(localIntent);
        }
    }
}
