/*
 * Mutable popup description keyed by module and popup name; props is sent as pageData and closable
 * as backPressClosable, which defaults to true.
 */
package app.data

import com.google.gson.annotations.SerializedName

data class GAGlobalPopupViewRequest(
    @SerializedName("moduleName")
    var moduleName: String = "",

    @SerializedName("popupName")
    var popupName: String = "",

    @SerializedName("pageData")
    var props: String = "",

    @SerializedName("backPressClosable")
    var closable: Boolean = true
)
