/*
 * Reply of the next-event call; its toString adds the inherited errorCode and error, and that text
 * is what ConnectionManager logs as the parsed response object.
 */
package ro.elnozo.funnybitslibrary.connection;

import ro.elnozo.funnybitslibrary.connection.base.ConnectionBaseResponse;
import ro.elnozo.funnybitslibrary.model.FunEvent;

public class NextEventResponse extends ConnectionBaseResponse {

    public FunEvent event;

    public FunEvent getEvent() {
        return event;
    }

    @Override public String toString() {
        return "NextEventResponse{" +
                "event=" + event +
                ", errorCode=" + errorCode +
                ", error='" + error + '\'' +
                '}';
    }
}
