package app.deeplink

import n9.i_2

fun i_2.safeString(): String? {
    // Any exception from i() becomes null.
    return kotlin.runCatching { i() }.getOrNull()
}
