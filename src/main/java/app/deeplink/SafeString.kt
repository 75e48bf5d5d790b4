package app.deeplink

import com.google.gson.JsonElement

fun JsonElement.safeString(): String? {
    // Any exception from asString becomes null.
    return kotlin.runCatching { asString }.getOrNull()
}
