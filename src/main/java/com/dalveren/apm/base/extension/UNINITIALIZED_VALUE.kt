/*
 * Sentinel that marks a FastLazyImpl whose value has not been computed yet. It is compared by
 * identity.
 */
package com.dalveren.apm.base.extension

internal object UNINITIALIZED_VALUE {
  override fun toString(): String = "Lazy value not initialized yet."
}
