/*
 * Gson-mapped holder for a push's type and log config content, defaulting to -1 and an empty
 * LogConfigItem.
 */
package com.dalveren.apm.core.log.firebase

import com.google.gson.annotations.SerializedName
import com.dalveren.apm.base.api.logger.LogConfigItem

class PushMessage {
    @SerializedName("mdap_noti_type")
    var mdapNotiType = -1

    @SerializedName("mdap_noti_content")
    var mdapNotiContent: LogConfigItem = LogConfigItem()
}
