/*
 * Holds one integer per key id, my and th, each defaulting to 1.
 */
package app.config5

import com.google.gson.annotations.SerializedName

data class CityHierarchyIndex(
    @SerializedName("id")
    val id: Int = 1,

    @SerializedName("my")
    val my: Int = 1,

    @SerializedName("th")
    val th: Int = 1
)
