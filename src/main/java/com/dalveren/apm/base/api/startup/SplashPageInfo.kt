/*
 * Data class holding a splash page name and its creation time, serialized by Gson under the keys
 * page and createTime.
 */
package com.dalveren.apm.base.api.startup

import com.google.gson.annotations.SerializedName

data class SplashPageInfo(

    @SerializedName("page")
    var page: String,

    @SerializedName("createTime")
    var createTime: Long
)
