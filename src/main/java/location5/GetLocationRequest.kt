package location5

import com.google.gson.annotations.SerializedName as c

data class GetLocationRequest(
    @c("noLocationServiceHint")
    val noLocationServiceHint: Boolean? = null
)
