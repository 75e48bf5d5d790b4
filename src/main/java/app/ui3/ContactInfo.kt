package app.ui3

import com.google.gson.annotations.SerializedName as c

/**
 * Both fields default to empty strings, never null.
 */
data class ContactInfo(
    @c("name") val name: String = "",
    @c("phone") val phone: String = "",
)
