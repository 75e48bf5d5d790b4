package com.dalveren.shopeetracker.config.model

import com.google.gson.annotations.SerializedName as c

/**
 * threshold and uploadInterval have no defaults, so every instance must supply both.
 */
data class HttpSendStrategy(
    @c("threshold") var threshold: Int,  // 上报时机：1. 数量达到阀值
    @c("upload_interval") var uploadInterval: Int,  // 上报时机：2. 间隔到达阀值

    @c("enable") var enable: Boolean = true,       //功能开关
    @c("maxDataSize") var maxDataSize: Int? = 1024 * 1024,  // 单批次最大数据大小，默认1M
    @c("shouldUpload") var shouldUpload: Boolean = true,       // 是否上报
    @c("singleMaxDataSize") var singleMaxDataSize: Int? = 200 * 1024
)
