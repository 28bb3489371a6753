package jalnetec

/**
 * Posted on the bus when a promotion's details are opened from the inbox.
 */
class PromoDetailsEvent
