package app.deeplink

import com.google.gson.JsonElement as i_2

fun i_2.safeString(): String? {
    // Any exception from asString becomes null.
    return kotlin.runCatching { asString }.getOrNull()
}
