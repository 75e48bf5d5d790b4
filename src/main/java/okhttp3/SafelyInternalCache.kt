/*
 * Wraps an OkHttp Cache behind the InternalCache interface. Through `hook`, it swaps itself into
 * the cache's own internalCache field, so a cache read that throws is treated as a miss instead of
 * propagating the exception. All other operations pass straight through to the Cache.
 */
package okhttp3

import app.log3.LogManager
import okhttp3.internal.cache.CacheRequest
import okhttp3.internal.cache.CacheStrategy
import okhttp3.internal.cache.InternalCache

/**
 * Wraps the internal cache of a [Cache] so that a failing read returns no cached response.
 */
class SafelyInternalCache(val cache: Cache) : InternalCache {
    override fun get(request: Request): Response? {
        // Any exception from the lookup becomes null, which the caller sees as no cached response.
        return kotlin.runCatching { cache.get(request) }.getOrNull()
    }

    override fun put(response: Response): CacheRequest? {
        // Delegating to Cache's methods rather than its internalCache field keeps the swapped-in
        // wrapper from calling itself.
        return cache.put(response)
    }

    override fun remove(request: Request) {
        cache.remove(request)
    }

    override fun update(cached: Response, network: Response) {
        cache.update(cached, network)
    }

    override fun trackConditionalCacheHit() {
        cache.trackConditionalCacheHit()
    }

    override fun trackResponse(cacheStrategy: CacheStrategy) {
        cache.trackResponse(cacheStrategy)
    }

    companion object {
        // Replaces the cache's "internalCache" field via reflection
        fun hook(cache: Cache) {
            runCatching {
                val client = SafelyInternalCache(cache)
                val field = cache.javaClass.getDeclaredField("internalCache")
                field.isAccessible = true
                field.set(cache, client)
            }.onFailure {
                LogManager.logInfo("SafelyInternalCache") { "hook fail: ${it.message}" }
            }
        }
    }
}
