/*
 * Gson-mapped request body carrying an optional noLocationServiceHint flag, null when unset.
 */
package app.location2

import com.google.gson.annotations.SerializedName

data class GetLocationRequest(
        @SerializedName("noLocationServiceHint")
        var noLocationServiceHint: Boolean? = null
)
