/*
 * Immutable Parcelable order value holding origin, destination and business details; each field
 * may be null.
 */
package app.order

import android.os.Parcelable
import app.delivery2.Location2
import kotlinx.parcelize.Parcelize

@Parcelize
data class SingleOrder (
        val originLocation: Location2? = null,
        val destLocation: Location2? = null,
        val businessInfo: BusinessInfo? = null
    ):  Parcelable
