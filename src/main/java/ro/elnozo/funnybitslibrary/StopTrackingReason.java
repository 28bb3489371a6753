package ro.elnozo.funnybitslibrary;

/**
 * Passed to onStopTracking; the service forwards it, then recomputes its foreground state.
 */
public
enum StopTrackingReason {
    UserInput,//you stopped tracking on your behalf
    ReachedMaxFunnyBits,//your event reached max FunnyBits
    ReachedMaxGlobalFunnyBits,//you reached max global FunnyBits
    EventExpired//your event expired
}
