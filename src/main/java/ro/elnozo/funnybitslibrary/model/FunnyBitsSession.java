package ro.elnozo.funnybitslibrary.model;

/**
 * FunnybitsSession - Class model to encapsulate funnybits session params to sent to FunnyBitsService
 *
 */
public class FunnyBitsSession {

    /**
     * Fields are assigned only in the constructor and there are no setters, so a session keeps the
     * values it was created with.
     */
    private String authToken;
    private int eventId;
    private int numSteps;

    /**
     * Constructor
     * @param authToken auth token
     * @param eventId event id
     * @param numSteps number of steps
     */
    public FunnyBitsSession(String authToken, int eventId, int numSteps) {
        this.authToken = authToken;
        this.eventId = eventId;
        this.numSteps = numSteps;
    }

    /**
     * Get the auth token
     * @return auth token
     */
    public String getAuthToken() {
        return authToken;
    }

    /**
     * Get the event id
     * @return event id
     */
    public int getEventId() {
        return eventId;
    }

    /**
     * Get the number of steps
     * @return number of steps
     */
    public int getNumSteps() {
        return numSteps;
    }
}
