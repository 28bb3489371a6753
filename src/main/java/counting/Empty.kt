package counting

/**
 * Marker for a missing neighbour or end, distinct from every element, null included.
 */
object Empty
