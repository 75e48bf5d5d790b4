package com.dalveren.foody.push.core.message

import com.google.gson.annotations.SerializedName as c

/**
 * Open for subclassing, and data stays null when absent.
 */
open class PushMessage(
    @c("data")
    val data: PushDataSection? = null
) : BasePushMessage()
