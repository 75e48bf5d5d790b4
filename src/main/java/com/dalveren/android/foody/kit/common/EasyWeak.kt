package com.dalveren.android.foody.kit.common

import java.lang.ref.WeakReference

/**
 * Returns a function that calls [closure] with the referent, or does nothing once it has been collected.
 */
fun <T> WeakReference<T>.safelyWrap(closure: (T) -> Unit): () -> Unit = {
    get()?.let { closure(it) }
}

/**
 * Returns a function that calls [closure] with the referent, which is null once it has been collected.
 */
fun <T> WeakReference<T>.wrap(closure: (T?) -> Unit): () -> Unit = {
    closure(get())
}
