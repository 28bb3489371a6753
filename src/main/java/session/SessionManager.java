package session;

import android.app.Dialog;

import java.lang.ref.WeakReference;

/**
 * State of the signed-in session kept in memory: the "session expired" dialog while it is shown.
 * Logout calls reset() and then clear(), so a new session starts with no dialog and no expiry.
 */
public final class SessionManager {

    private static final SessionManager INSTANCE = new SessionManager();

    private boolean expired;
    private WeakReference<Dialog> expiredDialog = new WeakReference<>(null);

    private SessionManager() {
    }

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    /** Forgets that the session expired. */
    public synchronized void reset() {
        expired = false;
    }

    /** Closes the "session expired" dialog if one is still on screen. */
    public synchronized void clear() {
        Dialog dialog = expiredDialog.get();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        expiredDialog = new WeakReference<>(null);
    }
}
