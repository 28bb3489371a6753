/*
 * Queues step counts per event and uploads them one at a time through
 * FunConnectionManager.updateUserPoints. Each addSession call queues a session and tries to send
 * it, and a Timer also tries again every two minutes after a first delay of one minute. At most
 * one session is in flight at a time. A success clears it, gives the returned UserEvent to the
 * listener and sends the next session, while a failure with no response puts the session back at
 * the end of the queue until the next trigger. setConnectionManager must be called before the
 * first send, including the timer's first run.
 */
package ro.elnozo.funnybitslibrary;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import ro.elnozo.funnybitslibrary.connection.FunConnectionManager;
import ro.elnozo.funnybitslibrary.connection.UpdateUserPointsResponse;
import ro.elnozo.funnybitslibrary.connection.base.ConnectionManager;
import ro.elnozo.funnybitslibrary.model.FunnyBitsSession;
import ro.elnozo.funnybitslibrary.model.UserEvent;

public class SessionManager {
    private static final String TAG = SessionManager.class.getSimpleName();
    private FunConnectionManager connectionManager;
    private List<FunnyBitsSession> sessionList = new ArrayList<>();
    private Timer timer;
    private Listener listener;
    /**
     * This is the session waiting for its callback; both pending totals count it, so steps in
     * flight still show as pending.
     */
    private FunnyBitsSession _currentSendingSession;

    public SessionManager(){
        timer = new Timer();
        // The first run comes after 60000 ms and then every 120000 ms on the Timer's own thread,
        // which is why sendSession is synchronized.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                sendSession();
            }
        }, 60*1000, 120*1000);
    }

    public synchronized void addSession(String authToken, int eventId, int numSteps){
        FunnyBitsSession session = new FunnyBitsSession(authToken, eventId, numSteps);
        sessionList.add(session);
        sendSession();
    }

    /**
     * Returns all pending points from session group
     */
    public synchronized int getAllPendingPoints(){
        // For example, queued sessions of 10 and 5 steps plus 7 steps in flight give 22.
        int numSteps = 0;
        for(int i=0;i<sessionList.size();i++){
            numSteps += sessionList.get(i).getNumSteps();
        }
        if(_currentSendingSession != null)
            numSteps += _currentSendingSession.getNumSteps();
        return numSteps;
    }

    /**
     * Returns all pending points for specific event
     */
    public
    synchronized int getPendingPoints(int eventId) {
        // For example, if events 3 and 4 have queued sessions of 10 and 5 and event 3 has 7 in
        // flight, getPendingPoints(3) gives 17.
        int numSteps = 0;
        for(int i=0;i<sessionList.size();i++){
            if(sessionList.get(i).getEventId() == eventId)
                numSteps += sessionList.get(i).getNumSteps();
        }
        if(_currentSendingSession != null)
            if(_currentSendingSession.getEventId() == eventId)
                numSteps += _currentSendingSession.getNumSteps();
        return numSteps;
    }

    public synchronized void sendSession(){
        // Only one send runs at a time: while a callback is outstanding, later calls return and
        // the sessions stay queued.
        if(_currentSendingSession != null){//session is in progress
            return;
        }
        if(sessionList.size()==0)
            return;
        Log.d(TAG, "sendSession pending sessions: " + sessionList.size());
        // The oldest session goes first; a session requeued after a failure goes behind the
        // others.
        _currentSendingSession = sessionList.remove(0);
        if(_currentSendingSession == null) return;
        connectionManager.updateUserPoints(_currentSendingSession.getAuthToken(), _currentSendingSession.getEventId(), _currentSendingSession.getNumSteps(), new ConnectionManager.IResponseCallback<UpdateUserPointsResponse>() {
            @Override
            public
            void onResponse(UpdateUserPointsResponse response) {
                Log.d(TAG, "sendSession success");
                // The in-flight slot is cleared under the lock so the sendSession call below can
                // take the next session; the listener runs outside the lock.
                synchronized (SessionManager.this) {
                    _currentSendingSession = null;
                }
                if (listener != null)
                    listener.onSessionUpdate(response.getUserEvent());
                sendSession();
            }

            @Override
            public
            void onError(int code, UpdateUserPointsResponse response) {
                Log.d(TAG, "sendSession fail");
                synchronized (SessionManager.this) {
                    // Only a null response means no reply and puts the session back in the queue.
                    // A non-null error response drops it, so its steps leave both pending totals.
                    if (response == null) {
                        Log.d(TAG, "sendSession fail server did not respond, will try to send later");
                        sessionList.add(_currentSendingSession);
                    }
                    _currentSendingSession = null;
                }
                // Unlike success, a failure does not send again; the next addSession or timer run
                // does.
                if (listener != null) listener.onSessionFailed();
            }
        });
    }

    public
    void setConnectionManager(FunConnectionManager connectionManager) {
        this.connectionManager = connectionManager;
    }

    public
    interface Listener{
        void onSessionFailed();
        void onSessionUpdate(UserEvent userEvent);
    }

    public
    void setListener(Listener listener) {
        this.listener = listener;
    }
}
