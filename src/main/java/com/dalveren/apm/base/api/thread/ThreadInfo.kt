package com.dalveren.apm.base.api.thread

import com.dalveren.apm.base.api.info.BaseInfo
import com.google.gson.annotations.SerializedName as c

class ThreadInfo : BaseInfo("thread") {

    /**
     * count and startDuration stay zero until set.
     */
    @c("cnt")
    var count: Int = 0

    @c("startDuration")
    var startDuration: Long = 0L
}
