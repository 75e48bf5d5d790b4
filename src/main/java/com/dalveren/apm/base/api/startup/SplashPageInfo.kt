package com.dalveren.apm.base.api.startup

import o9.c

/**
 * Both fields are required, with no defaults, unlike StartupInfo.
 */
data class SplashPageInfo(

    @c("page")
    var page: String,

    @c("createTime")
    var createTime: Long
)
