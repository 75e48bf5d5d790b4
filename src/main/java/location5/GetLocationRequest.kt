package location5

import o9.c

data class GetLocationRequest(
    @c("noLocationServiceHint")
    val noLocationServiceHint: Boolean? = null
)
