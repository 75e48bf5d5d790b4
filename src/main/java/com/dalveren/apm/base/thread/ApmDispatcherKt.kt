package com.dalveren.apm.base.thread

import android.os.Build
import android.os.Handler
import android.os.Looper

fun Looper.asHandler(async: Boolean): Handler {
    // Below the JELLY_BEAN check, or when async is false, a plain synchronous Handler is returned.
    if (async && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Handler.createAsync(this)
        } else {
            // Async support defined by a flag or via a reflective constructor invocation on some API levels
            try {
                // Hidden constructor (Looper, Callback, async); if it is absent, execution falls
                // through to a plain Handler.
                return Handler::class.java.getDeclaredConstructor(
                    Looper::class.java,
                    Handler.Callback::class.java,
                    Boolean::class.javaPrimitiveType!!
                ).newInstance(this, null, true)
            } catch (ignored: NoSuchMethodException) {
            }
        }
    }

    return Handler(this)
}
