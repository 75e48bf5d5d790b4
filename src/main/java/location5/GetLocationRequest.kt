/*
 * Gson reads the optional noLocationServiceHint flag, which stays null when it is omitted.
 */
package location5

import com.google.gson.annotations.SerializedName

data class GetLocationRequest(
    @SerializedName("noLocationServiceHint")
    val noLocationServiceHint: Boolean? = null
)
