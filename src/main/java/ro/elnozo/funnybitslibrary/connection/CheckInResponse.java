/*
 * Holds the parsed reply of the check-in call: Gson fills the private fields by reflection from
 * JSON keys with the same names, and the getters only read them back.
 */
package ro.elnozo.funnybitslibrary.connection;

import ro.elnozo.funnybitslibrary.connection.base.ConnectionBaseResponse;
import ro.elnozo.funnybitslibrary.model.FunEvent;
import ro.elnozo.funnybitslibrary.model.UserEvent;

public class CheckInResponse extends ConnectionBaseResponse {
    private FunEvent event;
    private String message;
    private boolean success;
    private UserEvent userEvent;
    private int userGlobalFunnyBits;
    private int userMaxGlobalFunnyBits;

    public FunEvent getEvent() {
        return event;
    }

    public String getMessage() {
        return message;
    }

    public UserEvent getUserEvent() {
        return userEvent;
    }

    public int getUserGlobalFunnyBits() {
        return userGlobalFunnyBits;
    }

    public int getUserMaxGlobalFunnyBits() {
        return userMaxGlobalFunnyBits;
    }

    /**
     * Comes from the body's success key and is independent of hasError(), which looks only at
     * errorCode.
     */
    public boolean isSuccess() {
        return success;
    }
}
