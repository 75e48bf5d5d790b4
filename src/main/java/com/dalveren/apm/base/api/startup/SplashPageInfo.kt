package com.dalveren.apm.base.api.startup

import com.google.gson.annotations.SerializedName as c

/**
 * Both fields are required, with no defaults, unlike StartupInfo.
 */
data class SplashPageInfo(

    @c("page")
    var page: String,

    @c("createTime")
    var createTime: Long
)
