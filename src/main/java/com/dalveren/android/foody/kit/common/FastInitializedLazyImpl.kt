/*
 * An already computed value wrapped as a serializable Lazy that always reports being initialized.
 */
package com.dalveren.android.foody.kit.common

import java.io.Serializable

internal class FastInitializedLazyImpl<out T>(override val value: T) : Lazy<T>, Serializable {

    override fun isInitialized(): Boolean = true

    override fun toString(): String = value.toString()

}
