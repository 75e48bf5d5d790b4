/*
 * Parcelable holder of a single nullable stack position, defaulting to null.
 */
package app.order

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class StackInfo (
        val orderOfStack: Int? = null
    ): Parcelable
