package json

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken

/**
 * The JSON helpers shared by the RN modules and the media SDK: one Gson, and a JSON object turned
 * into the map a promise hands to JS.
 */
class JsonConverter {
    companion object {
        @JvmField
        val gson: Gson = Gson()

        private val mapType = object : TypeToken<Map<String, Any?>>() {}.type

        @JvmStatic
        fun <T> fromJson(json: String?, cls: Class<T>): T? = gson.fromJson(json, cls)

        /** Numbers arrive in JS as doubles, nested objects and arrays as maps and arrays. */
        @JvmStatic
        fun convert(json: JsonObject): WritableMap = Arguments.makeNativeMap(gson.fromJson<Map<String, Any?>>(json, mapType))
    }
}
