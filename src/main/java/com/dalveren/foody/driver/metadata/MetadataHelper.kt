/*
 * Caches server metadata on the device and decides when that cache has gone stale. A lazily built
 * MetaApi client fetches metadata and update-time info. writeMetaData stores the metadata text in
 * a "metadata" file under filesDir, and readCachedMetadata reads it back. Two preference fields
 * hold the version and language code recorded by saveCurrentVersionAndLanguage, which
 * isVersionOutdated and isLanguageChanged compare against current values. metadataGson parses
 * metadata with lenient rules and sends Boolean values through booleanAsIntAdapter.
 */
package com.dalveren.foody.driver.metadata

import android.content.ContextWrapper
import api.ApiResponse
import app.concurrent.HandlerDispatchers
import app.config6.ServerUrls
import app.config8.AppConfig
import app.config8.UpdateTimeInfo
import app.debug.AppContextHolder
import app.services.SpearServiceLoader
import app.util.LazyFactory
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import com.dalveren.android.network.service.INetworkService
import com.dalveren.apm.filecache.service.extension.ensureEmpty
import com.dalveren.foody.driver.setting.LanguageManager
import meta.MetaApi
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import storage.pref.StringPrefDelegate
import java.io.File
import java.io.IOException
import kotlinx.coroutines.withContext

internal object MetadataHelper {
    /**
     * Null when no INetworkService is found or it returns no Retrofit client;
     * getMetadataFromServer and getUpdateTime then return null without a request.
     */
    val apiService: MetaApi? by LazyFactory.create {
        (SpearServiceLoader.getService(INetworkService::class.java))
            ?.getRetrofitClient(ServerUrls.SERVER_URL)
            ?.create(MetaApi::class.java)
    }

    /**
     * The default "0.0.0" differs from "12.19.0", so a cache whose version was never recorded
     * counts as outdated.
     */
    var spVersion by StringPrefDelegate(
        spName = "metadata_cache",
        key = "app_version",
        defaultValue = "0.0.0"
    )
    var spLanguage by StringPrefDelegate(
        spName = "metadata_cache",
        key = "language_code",
        defaultValue = ""
    )

    fun saveCurrentVersionAndLanguage() {
        // This literal must match the one in isVersionOutdated, or every check after a save
        // reports the cache as outdated.
        spVersion = "12.19.0"
        spLanguage = LanguageManager.getLanguageCode()
    }

    suspend fun writeMetaData(metaData: String?): Boolean {
        return withContext(HandlerDispatchers.getImmediateDispatcher()) {
            val context = AppContextHolder.accessors.requireContext().let {
                // A context that is not a ContextWrapper makes the call return false without
                // touching the file.
                if (it is ContextWrapper) it else return@withContext false
            }

            val metaFile = File(context.filesDir, "metadata").apply {
                // Text is written only when ensureEmpty returns true, and a null metaData is
                // written as empty text.
                if (ensureEmpty()) {
                    writeText(metaData ?: "")
                }
            }
            return@withContext true
        }
    }

    fun readCachedMetadata(): String {
        // Unlike writeMetaData, a context that is not a ContextWrapper makes this cast throw
        // instead of returning a fallback.
        val context = AppContextHolder.accessors.requireContext() as ContextWrapper
        val metaFile = File(context.filesDir, "metadata")
        // A missing file reads as an empty string.
        return if (metaFile.exists()) metaFile.readText() else ""
    }

    suspend fun getMetadataFromServer(): ApiResponse<JsonObject>? {
        return apiService?.fetchMetadata()
    }

    // Accepts booleans that arrive as booleans, numbers or strings
    val booleanAsIntAdapter: TypeAdapter<Boolean> by LazyFactory.create {
        object : TypeAdapter<Boolean>() {
            @Throws(IOException::class)
            override fun write(out: JsonWriter, value: Boolean?) {
                if (value == null) {
                    out.nullValue()
                } else {
                    out.value(value)
                }

            }

            @Throws(IOException::class)
            override fun read(reader: JsonReader): Boolean? {
                val peek: JsonToken? = reader.peek()
                when (peek) {
                    JsonToken.BOOLEAN -> {
                        return reader.nextBoolean()
                    }
                    JsonToken.NULL -> {
                        reader.nextNull()
                        return null
                    }
                    JsonToken.NUMBER -> {
                        // 1 gives true and 0 gives false; nextInt throws on a non-integral number
                        // such as 1.5.
                        return reader.nextInt() != 0
                    }
                    JsonToken.STRING -> {
                        // parseBoolean is true only for "true" in any letter case, so "1" or "yes"
                        // give false.
                        return java.lang.Boolean.parseBoolean(reader.nextString())
                    }
                    else -> throw IllegalStateException(
                        "Expected BOOLEAN or NUMBER but was " + reader.peek()
                    )
                }
            }

        }
    }

    val metadataGson: Gson by LazyFactory.create {
        val gsonBuilder = GsonBuilder()
        gsonBuilder.registerTypeAdapter(Boolean::class.java, MetadataHelper.booleanAsIntAdapter)
        gsonBuilder.serializeNulls()
        // Lenient mode lets the parser accept JSON that is not strictly well-formed.
        gsonBuilder.setLenient()
        gsonBuilder.create()
    }

    suspend fun getUpdateTime(): ApiResponse<UpdateTimeInfo>? {
        return apiService?.fetchUpdateTime()
    }

    fun isUpdateTimeCached(): Boolean {
        // The update time counts as cached whenever getInstance(false) returns an instance.
        return AppConfig.getInstance(false) != null
    }

    // True when the cached metadata was saved by another app version
    fun isVersionOutdated(): Boolean {
        return spVersion != "12.19.0"
    }

    // True when the cached metadata was saved for another language
    fun isLanguageChanged(): Boolean {
        return spLanguage != LanguageManager
            .getLanguageCode()
    }

}
