/*
 * Check-in request whose token travels only as an Authorization header; transient keeps it out of
 * the serialized JSON body.
 */
package ro.elnozo.funnybitslibrary.connection;

import ro.elnozo.funnybitslibrary.connection.base.ConnectionBaseRequest;
import ro.elnozo.funnybitslibrary.connection.base.Header;

public class CheckinRequest extends ConnectionBaseRequest {
    private transient String Authorization;

    public CheckinRequest(String authorization) {
        this.Authorization = authorization;

        // The object serializes to {}, so without this flag ConnectionManager would build no body
        // and send a GET instead of a POST.
        sendPostWithEmptyBody = true;
    }

    @Override
    protected void onPrepareHeaders() {
        super.onPrepareHeaders();
        headers.add(new Header("Authorization", Authorization));
    }
}
