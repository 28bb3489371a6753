/*
 * Reply of the single-event lookup; Gson fills event from the JSON key of that name.
 */
package ro.elnozo.funnybitslibrary.connection;

import ro.elnozo.funnybitslibrary.connection.base.ConnectionBaseResponse;
import ro.elnozo.funnybitslibrary.model.FunEvent;

public class GetEventResponse extends ConnectionBaseResponse {
    private FunEvent event;

    public FunEvent getEvent() {
        return event;
    }
}
