/*
 * Wraps a push message's data section together with the source type it arrived from and its
 * seq_id.
 */
package app.push

import com.dalveren.foody.push.core.message.PushDataSection
import com.dalveren.foody.push.core.message.PushMessage
import com.dalveren.foody.push.service.PushSourceType

class SourcedPushMessage(
    val sourceType: PushSourceType,
    val seqId: String?,
    section: PushDataSection?,
) : PushMessage(section) {

    companion object {

        /**
         * seqId is read from the message's section, so a message with null data yields a null
         * seqId and a null section.
         */
        fun fromPushMessage(message: PushMessage, pushSourceType: PushSourceType): SourcedPushMessage {
            return SourcedPushMessage(
                pushSourceType,
                message.data?.seq_id,
                message.data,
            )
        }
    }
}
