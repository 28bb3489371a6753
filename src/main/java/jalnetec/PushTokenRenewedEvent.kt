package jalnetec

/**
 * Empty class; instances hold no data and compare equal only by identity.
 */
class PushTokenRenewedEvent
