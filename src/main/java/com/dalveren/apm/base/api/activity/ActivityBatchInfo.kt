/*
 * Groups several ActivityInfo records into one object that Gson writes under the "activity_infos"
 * key.
 */
package com.dalveren.apm.base.api.activity

import com.dalveren.apm.base.api.info.BaseInfo
import com.google.gson.annotations.SerializedName

class ActivityBatchInfo : BaseInfo("activity") {
    @SerializedName("activity_infos")
    var activityInfos = ArrayList<ActivityInfo>()
}
