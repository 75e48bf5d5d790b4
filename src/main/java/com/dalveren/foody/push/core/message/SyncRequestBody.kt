/*
 * Body nested in SyncRequestData; count is zero unless set.
 */
package com.dalveren.foody.push.core.message

import com.google.gson.annotations.SerializedName

data class SyncRequestBody(
    // 批量拉取count条消息
    @SerializedName("count")
    var count: Int = 0
)
