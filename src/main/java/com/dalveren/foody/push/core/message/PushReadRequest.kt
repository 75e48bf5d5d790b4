/*
 * Wraps read push items into a message tagged TYPE_PUSH_READ and turns it into JSON text.
 */
package com.dalveren.foody.push.core.message

import com.google.gson.annotations.SerializedName
import com.dalveren.android.base.common.gson.Gsons

data class PushReadRequest(
    @SerializedName("data")
    val data: PushReadData = PushReadData()
): BasePushMessage(PushType.TYPE_PUSH_READ) {
    companion object {
        fun build(read_items: List<PushItem>): PushReadRequest {
            // The item list is passed straight into PushReadData as its first argument.
            return PushReadRequest(PushReadData(read_items))
        }
    }
}

fun PushReadRequest.toJson(): String {
    return Gsons.DEFAULT.toJson(this)
}
