/*
 * Builds the endpoint URLs of the event API and sends each through the inherited sendRequest,
 * which runs asynchronously and answers the given callback. Every URL starts from the static
 * BaseUrl, read at each call, so setBaseUrl changes the target for all instances from then on.
 * Calls that need a user token pass it through checkAuthToken before wrapping it in their request
 * object.
 */
package ro.elnozo.funnybitslibrary.connection;

import ro.elnozo.funnybitslibrary.connection.base.ConnectionManager;

public class FunConnectionManager extends ConnectionManager {
    public static String BASE_URL_DEV = "http://dev.example/funnybits";
    public static String BASE_URL_OFFICIAL = "https://api.example/funnybits-backend";
    /**
     * Taken from the system property funnybits.base.url when it is set, otherwise the official
     * constant; evaluated once when the class is initialized.
     */
    public static String BaseUrl = System.getProperty("funnybits.base.url", BASE_URL_OFFICIAL);

    /**
     * Normalizes a token to the Bearer scheme: abc becomes Bearer abc, Bearer abc is kept as is,
     * and null stays null, which addHeaders then skips so no Authorization header is sent.
     */
    private static String checkAuthToken(String authorization) {
        return authorization == null ? null
                : (authorization.startsWith("Bearer ") ? authorization
                   :  "Bearer " + authorization);
    }

    public static void setBaseUrl(String baseUrl) {
        FunConnectionManager.BaseUrl = baseUrl;
    }

    private static final String CheckInUrl = "/event/{event_id}/checkin";

    public void checkInEvent(String authorization, int eventId,
            IResponseCallback<CheckInResponse> listener) {
        // For eventId 42 the path part becomes /event/42/checkin, appended to BaseUrl.
        sendRequest(BaseUrl + CheckInUrl.replace("{event_id}",
                String.valueOf(eventId)), new CheckinRequest(checkAuthToken(authorization)),
                listener, CheckInResponse.class);
    }

    private static final String GetEventUrl = "/event/{event_id}/get";

    public void getEvent(int eventId, IResponseCallback<GetEventResponse> listener) {
        sendRequest(BaseUrl + GetEventUrl.replace("{event_id}",
                String.valueOf(eventId)), new GetEventRequest(), listener,
                GetEventResponse.class);
    }

    private static final String NextActiveEventUrl = "/event/next";

    public void getNextEvent(IResponseCallback<NextEventResponse> listener) {
        sendRequest(BaseUrl + NextActiveEventUrl, new NextEventRequest(), listener,
                NextEventResponse.class);
    }

    private static final String UpdateUserPointsUrl = "/event/{event_id}/updateUserPoints";

    public void updateUserPoints(String authorization, int eventId,
            int totalPoints, IResponseCallback<UpdateUserPointsResponse> listener) {
        sendRequest(BaseUrl + UpdateUserPointsUrl.replace("{event_id}",
                String.valueOf(eventId)), new UpdateUserPointsRequest(checkAuthToken(authorization),
                        totalPoints), listener, UpdateUserPointsResponse.class);
    }
}
