package jalnetec

/**
 * Asks the navigation bar to reload its unread badges.
 */
class BadgesRefreshEvent
