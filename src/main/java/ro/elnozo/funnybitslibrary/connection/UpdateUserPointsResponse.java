/*
 * Reply of the points update; Gson fills userEvent, userGlobalFunnyBits and userMaxGlobalFunnyBits
 * from JSON keys of those names, and failures show through the inherited errorCode.
 */
package ro.elnozo.funnybitslibrary.connection;

import ro.elnozo.funnybitslibrary.connection.base.ConnectionBaseResponse;
import ro.elnozo.funnybitslibrary.model.UserEvent;

public class UpdateUserPointsResponse extends ConnectionBaseResponse {
    private UserEvent userEvent;
    private int userGlobalFunnyBits;
    private int userMaxGlobalFunnyBits;

    public UserEvent getUserEvent() {
        return userEvent;
    }

    public int getUserGlobalFunnyBits() {
        return userGlobalFunnyBits;
    }

    public int getUserMaxGlobalFunnyBits() {
        return userMaxGlobalFunnyBits;
    }
}
