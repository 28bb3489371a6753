package immutable

/**
 * A read-only set whose [add] and [remove] return the changed set and leave this one unchanged.
 */
interface PersistentElementSet<E> : Set<E> {

    fun add(element: E): PersistentElementSet<E>

    fun remove(element: E): PersistentElementSet<E>
}
