/*
 * A Lazy whose initializer runs on one thread at a time. The caller that wins the atomic flag
 * computes the value, and the other callers busy-wait until it is published. If the initializer
 * throws, the flag is released so another caller can retry.
 */
package com.dalveren.apm.base.extension

import java.io.Serializable
import java.util.concurrent.atomic.AtomicBoolean

internal class FastLazyImpl<out T>(initializer: () -> T) : Lazy<T>, Serializable {
  private val initializer: () -> T = initializer

  @Volatile
  private var _value: Any? = UNINITIALIZED_VALUE

  private val hasInit = AtomicBoolean(false)
  override val value: T
    get() {
      if (_value !== UNINITIALIZED_VALUE) {
        @Suppress("UNCHECKED_CAST")
        return _value as T
      }
      if (hasInit.compareAndSet(false, true)) {
        try {
          _value = initializer()
        } catch (e: Throwable) {
          hasInit.set(false)
          throw e
        }
      }
      // Other threads spin until the initializing thread publishes the value or releases the flag
      while (_value === UNINITIALIZED_VALUE && hasInit.get()) {}
      // Reached only when the initializer failed and released the flag. Recursing lets this thread
      // try to win the flag itself.
      if (_value === UNINITIALIZED_VALUE) {
        return value
      }
      @Suppress("UNCHECKED_CAST")
      return _value as T
    }

  override fun isInitialized(): Boolean = _value !== UNINITIALIZED_VALUE
  override fun toString(): String =
    if (isInitialized()) value.toString() else "Lazy value not initialized yet."
  fun writeReplace(): Any = FastInitializedLazyImpl(value)
}
