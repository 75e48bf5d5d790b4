package com.dalveren.apm.looper.utils

/**
 * A map whose writes replace the whole backing map, so readers on other threads (the looper
 * sampler) never see it half changed and never lock.
 */
class CopyOnWriteMap<K, V> : AbstractMutableMap<K, V>() {

    @Volatile
    private var map: Map<K, V> = emptyMap()

    override val entries: MutableSet<MutableMap.MutableEntry<K, V>>
        get() = map.toMutableMap().entries

    override fun get(key: K): V? = map[key]

    @Synchronized
    override fun put(key: K, value: V): V? {
        val old = map[key]
        map = map + (key to value)
        return old
    }

    @Synchronized
    override fun remove(key: K): V? {
        val old = map[key]
        map = map - key
        return old
    }
}
