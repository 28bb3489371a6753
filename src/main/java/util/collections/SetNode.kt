package util.collections

import counting.Empty

/**
 * Links of one element of a [PersistentHashSet] to the elements before and after it; [Empty] marks no neighbour.
 */
internal class SetNode(private val previous: Any? = Empty, private val next: Any? = Empty) {

    fun previous(): Any? = previous

    fun next(): Any? = next

    fun hasPrevious(): Boolean = previous !== Empty

    fun hasNext(): Boolean = next !== Empty

    fun withNext(newNext: Any?): SetNode = SetNode(previous, newNext)

    fun withPrevious(newPrevious: Any?): SetNode = SetNode(newPrevious, next)
}
