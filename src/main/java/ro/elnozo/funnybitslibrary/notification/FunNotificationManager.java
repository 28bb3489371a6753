package ro.elnozo.funnybitslibrary.notification;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import ro.elnozo.funnybitslibrary.FunnyBitsManager;
import ro.elnozo.funnybitslibrary.model.FunEvent;

/**
 * FunNotificationManager - manages the app event notification. It does not generate the notification.
 * It just starts the service that generates the notification and handles shared preferences.
 *
 */
public class FunNotificationManager {

    private static final String TAG = "FunNotificationManager";

    private static String LAST_EVENT_ID_NOTIFICATION = "lastEventIdNotification";
    private static String NOTIFICATION_SERVICE_CLASS_NAME = "notificationServiceClassName";

    private SharedPreferences prefs;

    private Context context;

    public FunNotificationManager(Context context) {
        this.context = context;
        // The static methods open the same preferences file name. If the names differ, the class
        // name and the last event id land in different files.
        prefs = context.getSharedPreferences("FunNotificationManager", Context.MODE_PRIVATE);
    }

    /**
     * Get notification service class name that was set with {link @setNotificationServiceClassName}
     * @param context context to be used
     * @return the class name of the notification service
     */
    private static String getNotificationServiceClassName(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
                "FunNotificationManager", Context.MODE_PRIVATE);
        return prefs.getString(NOTIFICATION_SERVICE_CLASS_NAME, null);
    }

    /**
     * Save to shared preferences the last event id for which the user was notified
     * @param newEventId the last event id notified
     */
    private void setLastEventIdNotification(int newEventId) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(LAST_EVENT_ID_NOTIFICATION, newEventId);
        // commit writes synchronously, so the id is stored before the notification service is
        // started.
        editor.commit();
    }

    /**
     * Set the classname of the notification service so that it can be launched as soon as user enters in
     * a geofence area or it can be immediately shown if we are already inside an area
     * @param context context to be used
     * @param notificationServiceClassName the notification service classname
     */
    public static void setNotificationServiceClassName(Context context, String notificationServiceClassName) {
        SharedPreferences.Editor editor = context.getSharedPreferences(
                "FunNotificationManager", Context.MODE_PRIVATE).edit();
        editor.putString(NOTIFICATION_SERVICE_CLASS_NAME, notificationServiceClassName);
        editor.commit();
    }

    /**
     * Determine if the notification for the eventId should be shown
     * @param eventId the eventId of the event to be notified of
     * @return true or false depending if for the passed eventId we should notify the user
     */
    private boolean shouldShowGeofenceEnterNotification(int eventId) {

        // Ignore default event id
        if (eventId == FunnyBitsManager.NO_EVENT) {
            // NO_EVENT is also the default read back when nothing is stored, so it can never
            // trigger a notification.
            Log.d(TAG, "shouldShowGeofenceEnterNotification eventId is NO_EVENT");
            return false;
        }

        // Check if we already showed notification
        int lastEventIdNotification = getLastEventIdNotification();
        // Only the most recently notified id is kept, so only an immediate repeat is suppressed.
        // Events 5, 5, 7, 5 notify for the first 5, for 7 and again for the last 5.
        if (lastEventIdNotification == eventId) {
            Log.d(TAG, "shouldShowGeofenceEnterNotification already showed notification for eventId " + eventId);
            return false;
        }

        return true;
    }

    /**
     * Starts the notification service with basic information about the event.
     * Filled extras are: notification event id and notification event name
     */
    private void showGeofenceEnterNotification(FunEvent event) {

        if (event == null) {
            Log.w(TAG, "showGeofenceEnterNotification cannot show notification for null event");
            return;
        }

        // Nothing is shown until setNotificationServiceClassName has been called once; the name
        // then persists in preferences.
        String notificationServiceClassName = getNotificationServiceClassName(context);
        if (notificationServiceClassName == null) {
            Log.w(TAG, "showGeofenceEnterNotification cannot start notification service; classname not set");
            return;
        }

        // The id is recorded before the start attempt, so if starting the service fails, the same
        // event is not retried on the next call.
        setLastEventIdNotification(event.getId());

        try {
            Log.i(TAG, "showGeofenceEnterNotification starting intent with className " +
                    notificationServiceClassName);
            Intent i = new Intent();
            // Resolves the class name in this app's package. The notification service receives
            // notifEventId as an int and notifEventName as a String.
            i.setClassName(context, notificationServiceClassName);
            i.putExtra("notifEventId", event.getId());
            i.putExtra("notifEventName", event.getName());
            context.startService(i);
        } catch (Exception e) {
            Log.e(TAG, "showGeofenceEnterNotification exception while starting intent: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Retreive the last event id for which the user was already notified from prefs
     * @return the last notified event id, or NO_EVENT if none
     */
    public int getLastEventIdNotification() {
        // NO_EVENT is returned when nothing has been stored yet.
        int lastEventIdNotification = prefs.getInt(LAST_EVENT_ID_NOTIFICATION, FunnyBitsManager.NO_EVENT);
        return lastEventIdNotification;
    }

    /**
     * Shows the enter notification for an event unless its id is NO_EVENT or equals the last
     * notified id. A null event is logged and ignored.
     */
    public void handleEvent(FunEvent event) {
        if (event == null) {
            Log.e(TAG, "handleEvent passed event is null");
            return;
        }
        if (shouldShowGeofenceEnterNotification(event.getId())) {
            showGeofenceEnterNotification(event);
        }
    }

}
