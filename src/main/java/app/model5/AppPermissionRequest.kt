package app.model5

import app.result.JsonModel
import com.google.gson.annotations.SerializedName

/** The permissions JS asks GAAppPermission to request, by name. */
class AppPermissionRequest : JsonModel() {
    @SerializedName("permissionList")
    val permissionList: List<String>? = null

    fun isValid() = !permissionList.isNullOrEmpty()
}
