package com.dalveren.apm.base.pool

import java.lang.ref.WeakReference

/**
 * A weak reference to an object under leak inspection, counting the checks that found it alive.
 */
class KeyedWeakReference(referent: Any) : WeakReference<Any>(referent) {
    var countTimes = 0
}
