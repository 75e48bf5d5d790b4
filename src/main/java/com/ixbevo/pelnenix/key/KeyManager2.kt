/*
 * Resolves a key by tag from three places in turn: the in-memory map, the persistent KeyStore2 and
 * finally DynamicBridge. A remote result is put into memory and persisted. All lookups that miss
 * memory are serialised on the instance.
 */
package com.ixbevo.pelnenix.key

import android.content.Context
import com.ixbevo.pelnenix.dynamic.DynamicBridge
import com.ixbevo.pelnenix.exception.PelneNixErrorType
import com.ixbevo.pelnenix.exception.PelneNixException
import java.util.concurrent.ConcurrentHashMap

class KeyManager2(private val context: Context) {
    private val cache = ConcurrentHashMap<String, ByteArray>()
    private val storeLazy: Lazy<KeyStore2> = lazy { KeyStore2(context) }

    fun getKey(tag: String, keyType: KeyType): ByteArray {

        cache[tag]?.let { return it }

        synchronized(this) {
            // The check is repeated under the lock so that a caller that waited does not fetch a
            // tag another thread just cached.
            cache[tag]?.let { return it }

            // Every memory miss sleeps half a second while holding the lock, delaying all other
            // misses.
            Thread.sleep(500)

            // persistent cache
            storeLazy.value.loadKey(tag, keyType)?.let { return@getKey it }

            // fall back to DynamicBridge
            val key = try {
                getKeyFromRemote(tag, keyType)
            } catch (t: Exception) {
                // Any remote failure reaches the caller as PelneNixException, its type chosen
                // from the message.
                throw PelneNixException(PelneNixErrorType.parse(t.message))
            }
            // The key goes into memory before it is persisted, so a failed save still leaves it
            // cached.
            cache[tag] = key
            storeLazy.value.saveKey(tag, key, keyType)
            return key
        }
    }

    private fun getKeyFromRemote(tag: String, keyType: KeyType): ByteArray {
        return DynamicBridge.getKey(tag, keyType.value)
    }
}
