/*
 * Wraps an already computed value as a Lazy that always reports itself initialized. FastLazyImpl
 * serializes into this form.
 */
package com.dalveren.apm.base.extension

import java.io.Serializable

internal class FastInitializedLazyImpl<out T>(override val value: T) : Lazy<T>, Serializable {

  override fun isInitialized(): Boolean = true
  override fun toString(): String = value.toString()
}
