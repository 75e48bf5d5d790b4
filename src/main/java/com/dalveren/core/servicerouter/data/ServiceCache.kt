/*
 * Cache modes NO, WEAK and SINGLETON, carrying integer states 0, 1 and 2.
 */
package com.dalveren.core.servicerouter.data

enum class ServiceCache(val state: Int) {
    NO(0),
    WEAK(1),
    SINGLETON(2);
}
