package app.model5

import app.result.JsonModel
import com.google.gson.annotations.SerializedName

/** The permissions JS asks GAAppPermission to check, by name. */
class PermissionRequest2 : JsonModel() {
    @SerializedName("permissionList")
    val permissionList: List<String>? = null

    fun isValid() = !permissionList.isNullOrEmpty()
}
