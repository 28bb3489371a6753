package jalnetec

/**
 * Posted on the bus after each home toolbar update, so the game state is refreshed.
 */
class JalnetecStateEvent
