package com.dalveren.foody.push.core.message

import com.google.gson.annotations.SerializedName

/**
 * The packet type every push message carries (codes in [PushType]); a pushed message is TYPE_PUSH.
 */
open class BasePushMessage(
    @SerializedName("type")
    var type: Int = PushType.TYPE_PUSH
)
