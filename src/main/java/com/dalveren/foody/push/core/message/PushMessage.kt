/*
 * Open push message type holding an optional data section, extending BasePushMessage.
 */
package com.dalveren.foody.push.core.message

import com.google.gson.annotations.SerializedName

open class PushMessage(
    @SerializedName("data")
    val data: PushDataSection? = null
) : BasePushMessage()
