package util.collections

import counting.Empty
import immutable.PersistentElementSet
import kotlinx.collections.immutable.PersistentMap
import kotlinx.collections.immutable.persistentHashMapOf

/**
 * A persistent collection of values with no duplicates and support for insertion order of elements.
 *
 * @param E the type of element contained in the immutable set.
 */
internal class PersistentHashSet<E : Any>(
    private val firstElement: Any?,
    private val lastElement: Any?,
    private val nodes: PersistentMap<E, SetNode>) : AbstractSet<E>(), PersistentElementSet<E> {
    override val size: Int get() = nodes.size

    /**
     * Appends after the current last element; re-adding an existing element keeps its position and
     * returns this same set.
     */
    override fun add(element: E): PersistentElementSet<E> {
        if(nodes.containsKey(element)) {
            return this
        } else if(isEmpty()) {
            // A single element is both head and tail, with no links.
            return PersistentHashSet(element, element, nodes.put(element, SetNode()))
        } else {
            // we know lastElement is not null.
            val oldLastElementNode = nodes[lastElement as E]!!
            // The old tail gains a next link to the new element, and the new node points back to
            // the old tail.
            val newNodes = nodes.put(lastElement, oldLastElementNode.withNext(element))
                .put(element, SetNode(lastElement))

            return PersistentHashSet(firstElement, element, newNodes)
        }
    }

    override fun contains(element: E): Boolean = nodes.containsKey(element)

    override fun iterator(): Iterator<E> = PersistentSetIterator(firstElement, nodes)

    /**
     * Unlinks the node by joining its neighbours; removing the head or tail moves that end to the
     * neighbour. An absent element returns this.
     */
    override fun remove(element: E): PersistentElementSet<E> {
        val node = nodes[element] ?: return this
        var newNodes : PersistentMap<E, SetNode> = nodes.remove(element)

        if(node.hasPrevious()) {
            val nptr: SetNode = newNodes[node.previous() as E]!! // guaranteed to not be null by construction.
            newNodes = newNodes.put(node.previous() as E, nptr.withNext(node.next()))
        }

        if(node.hasNext()) {
            val nptr: SetNode = newNodes[node.next() as E]!! // guaranteed to not be null by construction.
            newNodes = newNodes.put(node.next() as E, nptr.withPrevious(node.previous()))
        }

        val newFirstElement = if(!node.hasPrevious()) node.next() else firstElement
        val newLastElement  = if(!node.hasNext())     node.previous() else lastElement

        return PersistentHashSet(newFirstElement, newLastElement, newNodes)
    }

    internal companion object {
        /**
         * The shared empty set uses the Empty marker for both ends; add checks isEmpty first, so
         * these ends are never looked up.
         */
        private val EMPTY              = PersistentHashSet<Any>(Empty, Empty, persistentHashMapOf())
        fun <E : Any> emptySet() : PersistentElementSet<E> = EMPTY as PersistentElementSet<E>
    }
}
