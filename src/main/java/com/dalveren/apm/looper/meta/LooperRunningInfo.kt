package com.dalveren.apm.looper.meta

import com.google.gson.annotations.SerializedName as c
import java.util.Deque

/**
 * All three queues default to null and are never created here.
 */
data class LooperRunningInfo(

    @c("rolling_messages")
    var rollingMessages: Deque<MessageExecutionInfo>? = null,

    @c("pending_messages")
    var pendingMessages: Deque<PendingMessage>? = null,

    @c("fat_messages")
    var fatMessages:  Deque<MessageExecutionInfo>? = null
)
