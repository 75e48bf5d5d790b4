/*
 * Gson-mapped contact name and phone, both defaulting to empty strings.
 */
package app.ui3

import com.google.gson.annotations.SerializedName

data class ContactInfo(
    @SerializedName("name") val name: String = "",
    @SerializedName("phone") val phone: String = "",
)
