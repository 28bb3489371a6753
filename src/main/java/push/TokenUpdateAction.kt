package push

/**
 * Posted on the event bus when the push service hands out a new token.
 */
class TokenUpdateAction
