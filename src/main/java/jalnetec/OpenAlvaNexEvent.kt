package jalnetec

/**
 * Sent when a push asks to open the loyalty game.
 */
class OpenAlvaNexEvent
