/*
 * Writes monitoring results as pretty-printed JSON text files under per-task directories. Both
 * roots come from the default path provider with an "Apm/" suffix, one for persistent data and one
 * for cache. fetch passes the key, path provider and clean strategy on to FileCacheService. save
 * wraps an info's JSON in a common body that also carries a timestamp and device fields, then
 * writes it into a new file.
 */
package com.dalveren.apm.base.cache

import android.annotation.SuppressLint
import android.os.Build
import androidx.annotation.WorkerThread
import com.dalveren.apm.base.api.info.BaseInfo
import com.dalveren.apm.base.extension.fastLazy
import com.dalveren.apm.base.gson.GsonProvider
import com.dalveren.apm.base.gson.append
import com.dalveren.apm.base.gson.safelyToJsonObj
import com.dalveren.apm.filecache.service.FileCacheService
import com.dalveren.apm.filecache.service.ICacheDir
import com.dalveren.apm.filecache.service.clean.CleanStrategies
import com.dalveren.apm.filecache.service.clean.CleanStrategy
import com.dalveren.apm.filecache.service.common.DateFormatHolder
import com.dalveren.apm.filecache.service.extension.safelyObtainNew
import com.dalveren.apm.filecache.service.extension.safelyWrite
import com.dalveren.apm.filecache.service.path.PathProvider
import com.dalveren.apm.filecache.service.path.PathProviders
import com.google.gson.JsonObject

object ApmCache {
    /**
     * Computed on first access and used when persist is false; ROOT_DATA_PATH is used when persist
     * is true.
     */
    val ROOT_CACHE_PATH by fastLazy {
        PathProviders.DEFAULT.provide("", false) + "Apm/"
    }

    val ROOT_DATA_PATH by fastLazy {
        PathProviders.DEFAULT.provide("", true) + "Apm/"
    }

    /**
     * Maps a key to a subfolder of the chosen root, e.g. key "vm" with persist false gives
     * ROOT_CACHE_PATH + "vm/", which ends in "Apm/vm/".
     */
    private val defaultPathProvider = object : PathProvider {
        override fun provide(key: String, persist: Boolean): String {
            return "${if (persist) ROOT_DATA_PATH else ROOT_CACHE_PATH}$key/"
        }
    }

    @SuppressLint("HardwareIds")
    internal fun commonBody(): JsonObject {
        val body = JsonObject()
            .append("time", Format.DAY_MS.current())
        body.add(
            "deviceInfo",
            JsonObject()
                .append("os", Build.VERSION.RELEASE)
                .append("model", Build.MODEL)
                .append("brand", Build.BRAND)
                .append("manufacturer", Build.MANUFACTURER)
                .append("device", Build.DEVICE)
        )
        return body
    }

    object Format {
        val DAY_MS = DateFormatHolder("yyyy-MM-dd_HH-mm-ss-SSS")
    }

    /**
     * Defaults to non-persistent storage, the private provider above and the THREE_DAY clean
     * strategy.
     */
    fun fetch(
        key: String,
        persist: Boolean = false,
        pathProvider: PathProvider = defaultPathProvider,
        cleanStrategy: CleanStrategy = CleanStrategies.THREE_DAY
    ): ICacheDir = FileCacheService.fetch(key, persist, pathProvider, cleanStrategy)

    /**
     * taskName serves as both the directory key and the first argument to safelyObtainNew; a null
     * result skips the write.
     */
    @WorkerThread
    fun save(info: BaseInfo) {
        val taskName = info.taskName
        fetch(taskName)
            .safelyObtainNew(taskName, "txt", true)
            ?.safelyWrite {
                // The body is built inside the write block, so its time field is taken when the
                // write runs.
                val body = commonBody()
                body.add("content", info.safelyToJsonObj())
                it.append(GsonProvider.prettyPrint().toJson(body))
            }
    }
}
