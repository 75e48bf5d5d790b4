package app.location2

import com.google.gson.annotations.SerializedName as c

/**
 * Defaults to null, so an omitted field differs from an explicit false.
 */
data class GetLocationRequest(
        @c("noLocationServiceHint")
        var noLocationServiceHint: Boolean? = null
)
