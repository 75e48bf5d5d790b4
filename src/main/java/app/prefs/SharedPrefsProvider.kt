/*
 * Caches one MMKV-backed SharedPreferences per name in multi-process mode, created lazily via
 * putIfAbsent and compareAndSet so that concurrent callers get the same stored instance.
 */
package app.prefs

import android.content.SharedPreferences
import com.tencent.mmkv.MMKV
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicReference

object SharedPrefsProvider {
    private val prefsCache = ConcurrentHashMap<String, AtomicReference<SharedPreferences>>()

    fun getPrefs(prefName: String): SharedPreferences {
        prefsCache.putIfAbsent(prefName, AtomicReference())
        val currentReference = prefsCache[prefName]!!
        var currentPrefs = currentReference.get()
        if (currentPrefs == null) {
            // If another thread already stored one, this thread's MMKV object is discarded and the
            // stored one is read next.
            currentReference.compareAndSet(null, MMKV.mmkvWithID(prefName, MMKV.MULTI_PROCESS_MODE))
            currentPrefs = currentReference.get()
        }
        return currentPrefs!!
    }
}
