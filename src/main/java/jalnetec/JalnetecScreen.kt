package jalnetec

/**
 * Marks a screen of the game.
 */
interface JalnetecScreen
