/*
 * Keeps the last value from fetchRemote() together with the time it was stored, so callers can
 * reuse it within a maximum age. request() raises the fetching flag, stores a successful value and
 * its timestamp, and then resumes every coroutine parked in getCache() with that value, or with
 * null on failure. While a fetch runs, getCache() suspends instead of reading the cache, and
 * clear() resets everything and releases waiters with null.
 */
package com.dalveren.foody.driver.network

import app.log3.LogManager
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

abstract class ApiWithCache<RESP : Any?> {

    private val cachedResponse = AtomicReference<RESP?>(null)
    /**
     * This is zero after clear() or before the first success, which makes the computed age huge,
     * so getCache() reports the cache as expired.
     */
    private val cachedAtMillis = AtomicLong(0)

    private val mutex = Mutex()
    private val waiters = CopyOnWriteArrayList<Continuation<RESP?>>()
    private val fetching = AtomicBoolean(false)

    abstract fun getLogTag(): String

    suspend fun clear() = mutex.withLock {
        cachedResponse.set(null)
        cachedAtMillis.set(0)
        fetching.set(false)
        waiters.forEach { waiter ->
            waiter.resume(null)
        }
        waiters.clear()
    }

    protected abstract suspend fun fetchRemote(): Result<RESP?>

    //null is not well cached.
    suspend fun getCache(maxAgeSec: Long): RESP? {
        mutex.lock()
        if (fetching.get()) {
            LogManager.logFatal(getLogTag()) { "getCache() >>> requesting...wait for resp" }
            return awaitResponse()
        }
        mutex.unlock()
        val age = System.currentTimeMillis() - cachedAtMillis.get()
        // Age is truncated to whole seconds: with maxAgeSec 5, an age of 5999 ms gives 5 and still
        // hits, while 6000 ms gives 6 and expires.
        if (age / 1000 > maxAgeSec) {
            LogManager.logFatal(getLogTag()) { "getCache() >>> maxAge: $maxAgeSec, cacheAge: ${age / 1000}, expired!" }
            return null
        }
        return cachedResponse.get()?.also {
            LogManager.logWarning(getLogTag()) { "getCache() >>> cache hit!" }
        }
    }

    // Called with the mutex held; it is released once the waiter is registered,
    // so notifyAll() and clear() can take it and resume the waiter.
    private suspend fun awaitResponse(): RESP? {
        return suspendCoroutine { continuation ->
            waiters.add(continuation)
            mutex.unlock()
        }
    }

    /**
     * Resetting the flag and resuming waiters under the mutex means no getCache() caller can
     * register between the reset and the resume.
     */
    private suspend fun notifyAll(data: RESP?) = mutex.withLock {
        fetching.set(false)
        waiters.forEach { continuation ->
            continuation.resume(data)
        }
        waiters.clear()
    }

    suspend fun request(): Result<RESP?> {
        LogManager.logDebug(getLogTag()) { "request() >>> start" }
        fetching.set(true)
        val result = fetchRemote()
        return if (result.isSuccess) {
            val successData = result.getOrNull()
            cachedResponse.set(successData)
            cachedAtMillis.set(System.currentTimeMillis())
            notifyAll(successData)
            LogManager.logWarning(getLogTag()) { "request() >>> succeed, updated cache" }
            Result.success(successData)
        } else {
            // A failure leaves the previous cache and timestamp untouched; waiters still receive
            // null and the error is wrapped in a new Exception.
            val error = result.exceptionOrNull()
            if (error == null) {
                notifyAll(null)
                Result.failure(Exception("Unknown exception"))
            } else {
                LogManager.logInfo(getLogTag()) { "request() >>> failed with ${error.message}" }
                notifyAll(null)
                Result.failure(Exception(error))
            }
        }
    }

}
