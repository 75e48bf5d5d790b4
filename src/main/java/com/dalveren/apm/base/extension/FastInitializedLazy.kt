/*
 * Creates lazy values backed by FastLazyImpl instead of the standard library lazy.
 */
package com.dalveren.apm.base.extension

internal fun <T> fastLazy(initializer: () -> T): Lazy<T> {
  return FastLazyImpl(initializer)
}
