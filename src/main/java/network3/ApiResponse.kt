package network3

import n9.k_2
import o9.c

internal class ApiResponse {
    @c("response")
    var response: k_2? = null

    /**
     * Starts at -1 until a value is assigned.
     */
    @c("code")
    var code = -1
}
