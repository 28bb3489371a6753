package util.collections

import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

class PersistentHashSetTest {

    @Test
    fun keepsInsertionOrderAndLeavesOlderSetsUnchanged() {
        val empty = PersistentHashSet.emptySet<String>()
        val abc = empty.add("a").add("b").add("c")
        assertSame(abc, abc.add("b"))
        assertEquals(listOf("a", "b", "c"), abc.toList())
        assertTrue(empty.isEmpty())

        assertEquals(listOf("a", "c"), abc.remove("b").toList())
        assertEquals(listOf("b", "c"), abc.remove("a").toList())
        assertEquals(listOf("a", "b", "d"), abc.remove("c").add("d").toList())
        assertEquals(listOf("a", "b", "c"), abc.toList())
        assertSame(abc, abc.remove("z"))
        assertTrue(abc.remove("a").remove("b").remove("c").isEmpty())
    }
}
