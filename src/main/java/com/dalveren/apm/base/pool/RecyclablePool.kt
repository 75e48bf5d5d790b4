package com.dalveren.apm.base.pool

import java.util.ArrayDeque

/**
 * Keeps up to [capacity] recycled instances of one class and hands them out again before making
 * new ones with the class's no-argument constructor.
 */
class RecyclablePool<T : Any>(private val type: Class<T>, private val capacity: Int) {

    private val free = ArrayDeque<T>()

    @Synchronized
    fun obtain(clazz: Class<out T>): T = free.pollFirst() ?: clazz.getDeclaredConstructor().newInstance()

    @Synchronized
    fun recycle(obj: T) {
        if (free.size < capacity && type.isInstance(obj)) free.addLast(obj)
    }
}
