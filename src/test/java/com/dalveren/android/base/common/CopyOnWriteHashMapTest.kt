package com.dalveren.android.base.common

import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

/** A view of the map is a read-only look at one copy, which other readers may hold. */
class CopyOnWriteHashMapTest {

    @Test
    fun removingThroughAViewLeavesTheSharedCopyAlone() {
        val map = CopyOnWriteHashMap<String, Int>()
        map.put("a", 1)
        val reader = map.entries

        assertThrows(UnsupportedOperationException::class.java) { map.keys.remove("a") }

        assertEquals(1, reader.size)
        assertEquals(1, map["a"])
    }
}
