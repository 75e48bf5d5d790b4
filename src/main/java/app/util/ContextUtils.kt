/*
 * Checks whether an activity is unusable, and unwraps a context's ContextWrapper chain via
 * baseContext to find the first Activity or LifecycleOwner, returning null once a non-wrapper
 * context ends the chain.
 */
package app.util

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Build

import androidx.lifecycle.LifecycleOwner

/**
 * Destroyed is checked only on API 17 and up; below that, a null or finishing activity alone
 * counts as gone.
 */
fun isActivityGone(activity: Activity?): Boolean {
    return activity == null || activity.isFinishing
        || Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && (activity == null || activity.isDestroyed)
}

fun Context.findActivity(): Activity? {
    var context: Context = this

    while (true) {
        if (context is Activity) {
            return context
        }

        if (context !is ContextWrapper) {
            return null
        }

        context = context.baseContext
    }
}

fun Context.findLifecycleOwner(): LifecycleOwner? {
    var context: Context = this

    while (true) {
        if (context is LifecycleOwner) {
            return context
        }

        if (context !is ContextWrapper) {
            return null
        }

        context = context.baseContext
    }
}
