package delivery

import o9.c

/**
 * The default makes a no-argument constructor available; an absent id stays null.
 */
data class StoreInfo(
        @c("id")
        val id: String? = null
)
