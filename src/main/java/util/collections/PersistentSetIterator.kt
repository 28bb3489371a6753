/*
 * Walks a linked set's entries in insertion order by following each SetNode's next link, starting
 * from the first element. A counter checked against the map size decides when iteration stops.
 */
package util.collections

import java.util.ConcurrentModificationException
import java.util.NoSuchElementException

internal open class PersistentSetIterator<E : Any>(private var next: Any?, private val map: Map<E, SetNode>) : Iterator<E> {
    private var index = 0

    private fun ensureHasNext() {
        if(!hasNext()) {
            throw NoSuchElementException()
        }
    }

    /**
     * The count ends iteration, not the link, so the last node's next value is never returned as
     * an element.
     */
    override fun hasNext(): Boolean = index < map.size

    @Suppress("UNCHECKED_CAST")
    override fun next(): E {
        ensureHasNext()

        val v = next
        index++

        next = (map[v]
            ?: throw ConcurrentModificationException("Hash code of an element (" + v + ") has changed after it was added to the persistent set.")).next()

        return v as E
    }
}
