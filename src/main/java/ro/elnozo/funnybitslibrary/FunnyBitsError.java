/*
 * Failure kinds that the tracking code reports to listeners through onError.
 */
package ro.elnozo.funnybitslibrary;

public
enum FunnyBitsError {
    CheckInRequestError,
    LocationPermissionDenied,

    InvalidEventId,
    EventNotTrackingType,
    EventInvalidData,
    EventNotStarted,
    EventEnded,
    MockLocationEnabled
}
