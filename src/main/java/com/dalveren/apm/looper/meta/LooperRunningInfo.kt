/*
 * Bundles the rolling, pending and fat message deques under the Gson names shown; each deque is
 * nullable and null by default.
 */
package com.dalveren.apm.looper.meta

import com.google.gson.annotations.SerializedName
import java.util.Deque

data class LooperRunningInfo(

    @SerializedName("rolling_messages")
    var rollingMessages: Deque<MessageExecutionInfo>? = null,

    @SerializedName("pending_messages")
    var pendingMessages: Deque<PendingMessage>? = null,

    @SerializedName("fat_messages")
    var fatMessages:  Deque<MessageExecutionInfo>? = null
)
