/*
 * Wraps a HashMap so that readers use whichever backing map is current. Writers copy that map,
 * change the copy and publish it through the volatile internalMap field. Writers serialise on
 * writingFlag, an AtomicBoolean spun with compareAndSet, so only one copy-and-swap runs at a time
 * and no write overwrites another's copy. The class extends HashMap but keeps its entries in
 * internalMap; the overridden members read or replace only that field, not the inherited storage.
 * Reads take no lock, so a read during a write sees the map as it was before the write.
 */
package com.dalveren.android.base.common

import android.os.Build
import androidx.annotation.RequiresApi
import java.util.Collections
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Map whose writes replace the backing map with a modified copy, so reads never see a map being changed.
 */
class CopyOnWriteHashMap<K, V> : HashMap<K, V>() {
    /**
     * Volatile makes a newly swapped-in map visible to reading threads at once. Writers change
     * only their private copy, never a map that has already been published.
     */
    @Volatile
    var internalMap: HashMap<K, V> = HashMap()
    /**
     * Set to true while a writer holds the write lock. Each writer sets it with
     * compareAndSet(false, true) and clears it when finished.
     */
    val writingFlag = AtomicBoolean(false)
    override fun clear() {
        // spin until this thread holds the write flag
        while (!writingFlag.compareAndSet(false, true)) {
        }
        // A fresh empty map is published instead of a copy, since nothing from the old map is
        // kept.
        internalMap = HashMap()
        writingFlag.set(false)
    }

    /**
     * The views are read-only and come from the snapshot current at call time, as other readers
     * may hold it; writes go through the map's own methods. Later writes swap in a new map, so the
     * views do not reflect them.
     */
    override val entries: MutableSet<MutableMap.MutableEntry<K, V>>
        get()  = Collections.unmodifiableMap(internalMap).entries

    /**
     * Reads go straight to the current snapshot without touching writingFlag.
     */
    override fun containsKey(key: K): Boolean = internalMap.containsKey(key)

    override fun containsValue(value: V): Boolean = internalMap.containsValue(value)

    override fun get(key: K): V? = internalMap[key]

    @RequiresApi(Build.VERSION_CODES.N)
    override fun getOrDefault(key: K, defaultValue: V): V = internalMap.getOrDefault(key, defaultValue)

    @RequiresApi(Build.VERSION_CODES.N)
    override fun forEach(action: java.util.function.BiConsumer<in K, in V>) {
        internalMap.forEach(action)
    }

    /**
     * Runs a write on a copy of the map under the write flag and swaps the copy in.
     */
    private inline fun <R> writeCopy(write: (HashMap<K, V>) -> R): R {
        while (!writingFlag.compareAndSet(false, true)) {
        }
        try {
            // The copy is taken while the flag is held, so it includes every write published
            // before it.
            val newEntryHashMap: HashMap<K, V> = HashMap<K, V>(internalMap)
            val result = write(newEntryHashMap)
            // The swap happens only if write returns normally. If the function throws, the copy is
            // dropped and the map stays unchanged, while finally still frees the flag.
            this.internalMap = newEntryHashMap
            return result
        } finally {
            writingFlag.set(false)
        }
    }

    /**
     * The caller's function runs while the flag is held, so other writers spin until it returns.
     * The function must not write to this same map, because the flag is not reentrant and the
     * thread would spin on itself.
     */
    @RequiresApi(Build.VERSION_CODES.N)
    override fun compute(key: K, remappingFunction: java.util.function.BiFunction<in K, in V?, out V?>): V? =
        writeCopy { it.compute(key, remappingFunction) }

    @RequiresApi(Build.VERSION_CODES.N)
    override fun computeIfAbsent(key: K, mappingFunction: java.util.function.Function<in K, out V>): V =
        writeCopy { it.computeIfAbsent(key, mappingFunction) }

    @RequiresApi(Build.VERSION_CODES.N)
    override fun merge(key: K, value: V & Any, remappingFunction: java.util.function.BiFunction<in V & Any, in V & Any, out V?>): V? =
        writeCopy { it.merge(key, value, remappingFunction) }

    override fun isEmpty(): Boolean  = internalMap.isEmpty()

    override val keys: MutableSet<K>
        get() = Collections.unmodifiableMap(internalMap).keys

    /**
     * put always publishes a new copy, even when the key already held an equal value.
     */
    override fun put(key: K, value: V) : V?  {
        while (!writingFlag.compareAndSet(false, true)) {
        }
        val newEntryHashMap: HashMap<K, V> = HashMap<K, V>(internalMap)
        val prev: V? = newEntryHashMap.put(key, value)
        this.internalMap = newEntryHashMap
        writingFlag.set(false)
        return prev
    }

    override fun putAll(from: Map<out K, V>)  {
        while (!writingFlag.compareAndSet(false, true)) {
        }
        val newEntryHashMap: HashMap<K, V> = HashMap<K, V>(internalMap)
        newEntryHashMap.putAll(from)
        this.internalMap = newEntryHashMap
        writingFlag.set(false)
    }

    @RequiresApi(Build.VERSION_CODES.N)
    override fun putIfAbsent(key: K, value: V)  : V? {
        while (!writingFlag.compareAndSet(false, true)) {
        }
        val newEntryHashMap: HashMap<K, V> = HashMap<K, V>(internalMap)
        val prev: V? = newEntryHashMap.putIfAbsent(key, value)
        this.internalMap = newEntryHashMap
        writingFlag.set(false)
        return prev
    }

    override fun remove(key: K): V? {
        while (!writingFlag.compareAndSet(false, true)) {
        }
        val newEntryHashMap: HashMap<K, V> = HashMap<K, V>(internalMap)
        val oldValue : V?
        if(newEntryHashMap.containsKey(key)) {
             oldValue = newEntryHashMap.remove(key)
            this.internalMap = newEntryHashMap
        } else {
            oldValue = null
        }

        writingFlag.set(false)
        return oldValue
    }

    override val size: Int
        get() = internalMap.size

    override val values: MutableCollection<V>
        get() = Collections.unmodifiableMap(internalMap).values

    @RequiresApi(Build.VERSION_CODES.N)
    override fun replace(key: K, oldValue: V, newValue: V) : Boolean {
        while (!writingFlag.compareAndSet(false, true)) {
        }
        val newEntryHashMap: HashMap<K, V> = HashMap<K, V>(internalMap)
        // The copy is published even when replaced is false; it then holds the same entries as
        // before.
        val replaced = newEntryHashMap.replace(key, oldValue, newValue)
        this.internalMap = newEntryHashMap
        writingFlag.set(false)
        return replaced
    }

    @RequiresApi(Build.VERSION_CODES.N)
    override fun replace(key: K, value: V) : V? {
        while (!writingFlag.compareAndSet(false, true)) {
        }
        val newEntryHashMap: HashMap<K, V> = HashMap<K, V>(internalMap)
        val oldValue : V?
        if(newEntryHashMap.containsKey(key)) {
             oldValue = newEntryHashMap.replace(key, value)
            this.internalMap = newEntryHashMap
        } else {
            oldValue = null
        }

        writingFlag.set(false)
        return oldValue
    }

    @RequiresApi(Build.VERSION_CODES.N)
    override fun remove(key: K, value: V): Boolean {
        while (!writingFlag.compareAndSet(false, true)) {
        }
        val newEntryHashMap: HashMap<K, V> = HashMap<K, V>(internalMap)
        // Like the three-argument replace, this publishes the copy whether or not an entry was
        // removed.
        val removed = newEntryHashMap.remove(key, value)
        this.internalMap = newEntryHashMap
        writingFlag.set(false)
        return removed
    }
}
