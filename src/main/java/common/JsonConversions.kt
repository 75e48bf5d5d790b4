package common

import app.result.GsonHolder

/**
 * The bridge's JSON params as the given class; null when there are none or they don't parse.
 */
fun <T> String?.toObject(clazz: Class<T>): T? {
    if (this == null) return null
    return try {
        GsonHolder.gson.fromJson(this, clazz)
    } catch (e: Exception) {
        null
    }
}
