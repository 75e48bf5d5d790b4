package com.dalveren.apm.looper.utils

fun String.parse(): Pair<String?, String?> {
    val handlerRef: String?
    var headerIsActivityThreadH = false
    // Handler text runs from index MAGIC_NUM through the last '}'; the message follows '}' and one
    // space, and is dropped for ActivityThread$H.
    val indexOfTime = lastIndexOf('}')
    // handler part: from MAGIC_NUM up to and including the last '}'
    if (indexOfTime > MAGIC_NUM) {
        handlerRef = slice(MAGIC_NUM..indexOfTime)
        headerIsActivityThreadH = handlerRef.startsWith(
                HANDLER_REF_PREFIX
            )
    } else {
        handlerRef = null
    }
    val refMsg: String? =
        if (length - 2 > indexOfTime && !headerIsActivityThreadH) slice(indexOfTime + 2 until length) else null
    return Pair(handlerRef, refMsg)
}

// >>>>> Dispatching to Handler (android.app.ActivityThread$H) {} EventMsg: 131: DEVICE_SHAKE
private const val MAGIC_NUM = 21
private const val HANDLER_REF_PREFIX = "Handler (android.app.ActivityThread\$H)"
