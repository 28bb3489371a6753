package hashmap

import kotlinx.collections.immutable.PersistentMap
import kotlinx.collections.immutable.persistentHashMapOf

/**
 * A read-only hash map whose [put] and [remove] return a new map and leave this one unchanged.
 */
class ImmutableHashMap<K, V> private constructor(private val map: PersistentMap<K, V>) : Map<K, V> by map {

    fun put(key: K, value: V): ImmutableHashMap<K, V> = ImmutableHashMap(map.put(key, value))

    fun remove(key: K): ImmutableHashMap<K, V> = ImmutableHashMap(map.remove(key))

    override fun equals(other: Any?): Boolean = map == other

    override fun hashCode(): Int = map.hashCode()

    override fun toString(): String = map.toString()

    companion object {
        fun <K, V> empty(): ImmutableHashMap<K, V> = ImmutableHashMap(persistentHashMapOf())
    }
}
