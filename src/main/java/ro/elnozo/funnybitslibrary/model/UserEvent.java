package ro.elnozo.funnybitslibrary.model;

/**
 * UserEvent - Encapsulates id, eventId, funnybits of an event without a lot of data about the
 * event itself
 *
 */

public class UserEvent {

    /**
     * Getters only; nothing in this class assigns the fields.
     */
    private int id;
    private int eventId;
    private int funnyBits;

    public int getEventId() {
        return eventId;
    }

    public int getFunnyBits() {
        return funnyBits;
    }

    public int getId() {
        return id;
    }
}
