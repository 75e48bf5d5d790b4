package com.dalveren.apm.base.api.activity

import com.dalveren.apm.base.api.info.BaseInfo
import com.google.gson.annotations.SerializedName as c

/**
 * Passes the same "activity" string to BaseInfo as each ActivityInfo it holds.
 */
class ActivityBatchInfo : BaseInfo("activity") {
    @c("activity_infos")
    var activityInfos = ArrayList<ActivityInfo>()
}
