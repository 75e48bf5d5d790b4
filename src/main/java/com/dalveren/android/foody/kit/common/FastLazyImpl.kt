package com.dalveren.android.foody.kit.common

import app.util.UninitializedValue
import java.io.Serializable
import java.util.concurrent.atomic.AtomicBoolean

@Suppress("INAPPLICABLE_JVM_NAME", "UNCHECKED_CAST")
internal class FastLazyImpl<T>(private val initializer: () -> T) : Lazy<T>, Serializable {

    /**
     * Volatile so spinning threads see the value stored by the initializing thread.
     */
    @Volatile
    private var _value: Any? = UninitializedValue
    private val hasInit = AtomicBoolean(false)

    override val value: T
        get() {
            if (_value !== UninitializedValue) {
                return _value as T
            } else {
                // Only the first caller to flip the flag runs the initializer; later callers fall
                // through to the wait.
                if (hasInit.compareAndSet(false, true)) {
                    // A failed initializer hands the turn to the next caller instead of leaving
                    // every later read spinning.
                    try {
                        _value = initializer()
                    } catch (e: Throwable) {
                        hasInit.set(false)
                        throw e
                    }
                }
                // spin until the thread that won the race has stored the value, retrying if it failed
                while (_value === UninitializedValue) {
                    if (!hasInit.get()) return value
                }
                return _value as T
            }
        }

    override fun isInitialized(): Boolean = _value !== UninitializedValue

    override fun toString(): String =
        if (isInitialized()) value.toString() else "Lazy value not initialized yet."

    /**
     * Serialization writes the already-computed value, forcing initialization first.
     */
    private fun writeReplace(): Any = FastInitializedLazyImpl(value)
}
