package com.dalveren.android.react.impl.activity.stubs

import app.deeplink.parseJsonElement
import app.react2.ReactStubPaths
import app.util.LazyFactory
import com.dalveren.android.react.impl.utils.BundleFileUtils
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import storage.pref.BooleanPrefDelegate
import storage.pref.StringPrefDelegate

object RNContainers {

    // RN Stub for Debug //
    val mRNStubDebugEnable by BooleanPrefDelegate("global", "enable_stub_debug", false)
    val mRNStubDebugConfig by StringPrefDelegate("global", "exclusivePages", "")

    val mPathMapping by LazyFactory.create {
        buildPageMap()
    }

    /**
     * Touches the page mapping and the stub paths so that both are loaded.
     */
    fun warmUp() {
        mPathMapping.size
        ReactStubPaths.stubPaths.size
    }

    /**
     * Unmapped paths fall back to the default container path, and so does a mapped key whose
     * lookup returns null.
     */
    fun resolvePath(path: String) = if (path.hasMapping()) {
        mPathMapping[path] ?: DEFAULT_CONTAINER_PATH
    } else {
        DEFAULT_CONTAINER_PATH
    }

    fun String.hasMapping() = mPathMapping.containsKey(this)

    private fun buildPageMap(): HashMap<String, String> {
        // If there is no config or no readable "pages" array, the mapping stays null and the
        // result holds only the fixed home entry.
        val pages = readConfig()?.parseJsonElement()
            ?.let { element -> element.getArraySafely("pages") }
        val mapping = pages?.let { array ->
            val pageMapping = HashMap<String, String>()
            // Each page takes the stub at its own index. Non-string entries are skipped but still
            // use up an index. A repeated name keeps its later index.
            array.forEachIndexed { index, element ->
                element.finalString?.let { moduleName ->
                    val stubPaths = ReactStubPaths.stubPaths
                    // Pages past the end of the stub list get the default. For example, with 3
                    // stub paths, the pages at index 3 and 4 both map to the default container.
                    pageMapping[moduleName] = if (index in stubPaths.indices) {
                        stubPaths[index]
                    } else {
                        DEFAULT_CONTAINER_PATH
                    }
                }
            }
            pageMapping
        }
        // This entry is added only if the config did not already map its key, so a config entry
        // wins.
        val enterprise = "@shopee-rn/main/HOME" to "/driver/home"
        return addMappingIfAbsent(mapping, enterprise.first, enterprise.second)
    }

    /**
     * Puts [value] under [key] unless the key is already present; creates a new map when [map] is null.
     */
    fun addMappingIfAbsent(map: HashMap<String, String>?, key: String, value: String): HashMap<String, String> {
        if (map == null) {
            return hashMapOf(key to value)
        }
        if (!map.containsKey(key)) {
            map[key] = value
        }
        return map
    }

    /**
     * With the debug flag on, the stored preference string replaces the bundled config file
     * entirely.
     */
    fun readConfig() = if (mRNStubDebugEnable) {
        mRNStubDebugConfig
    } else {
        BundleFileUtils.readContent(MAIN_BUNDLE, CONFIG_FILE_PATH)
    }

    /**
     * Get the json array under a named json key of [this] json object,
     * return null if the lookup fails.
     */
    fun JsonObject.getArraySafely(key: String) = runCatching { getAsJsonArray(key) }.getOrNull()

    /**
     * Get the string represented by this json element, return null if it can't be read as one.
     */
    val JsonElement.finalString get() = runCatching { getAsString() }.getOrNull()

    class NotEnoughContainers(msg: String) : RuntimeException(msg)

    private const val DEFAULT_CONTAINER_PATH = "/react/react_activity"

    private const val CONFIG_FILE_PATH = "strings/@shopee-rn/main/i18n/native-config.json"
    private const val MAIN_BUNDLE = "main"
}
