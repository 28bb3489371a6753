/*
 * Points update request: totalPoints is the only serialized field, so the body looks like
 * {"totalPoints":120} and goes as a POST, while the transient token goes only into the
 * Authorization header.
 */
package ro.elnozo.funnybitslibrary.connection;

import ro.elnozo.funnybitslibrary.connection.base.ConnectionBaseRequest;
import ro.elnozo.funnybitslibrary.connection.base.Header;

public class UpdateUserPointsRequest extends ConnectionBaseRequest {
    private transient String authToken;
    private int totalPoints;

    public UpdateUserPointsRequest(String authToken, int totalPoints) {
        this.authToken = authToken;
        this.totalPoints = totalPoints;
    }

    @Override
    protected void onPrepareHeaders() {
        super.onPrepareHeaders();
        headers.add(new Header("Authorization", authToken));
    }
}
