/*
 * Per-language titles for a drawer menu item, with one string for each locale key and each string
 * empty when its key is absent.
 */
package drawer

import com.google.gson.annotations.SerializedName

data class DrawerMenuItemTitleModel(
    @SerializedName("en")
    val en: String = "",
    @SerializedName("vi")
    val vn: String = "",
    @SerializedName("id")
    val id: String = "",
    @SerializedName("th")
    val th: String = "",
    @SerializedName("my")
    val my: String = "",
)
