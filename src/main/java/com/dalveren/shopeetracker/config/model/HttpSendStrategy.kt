/*
 * Carries the upload policy, whose @SerializedName keys map it to JSON through Gson; per the field
 * notes, sending is triggered by a record-count threshold or by an elapsed interval.
 */
package com.dalveren.shopeetracker.config.model

import com.google.gson.annotations.SerializedName

data class HttpSendStrategy(
    @SerializedName("threshold") var threshold: Int,  // 上报时机：1. 数量达到阀值
    @SerializedName("upload_interval") var uploadInterval: Int,  // 上报时机：2. 间隔到达阀值

    @SerializedName("enable") var enable: Boolean = true,       //功能开关
    @SerializedName("maxDataSize") var maxDataSize: Int? = 1024 * 1024,  // 单批次最大数据大小，默认1M
    @SerializedName("shouldUpload") var shouldUpload: Boolean = true,       // 是否上报
    @SerializedName("singleMaxDataSize") var singleMaxDataSize: Int? = 200 * 1024
)
