/*
 * Implements the push message filter by returning the given list unchanged, whatever the added
 * flag or source type.
 */
package app.push

import com.dalveren.foody.push.core.message.PushMessage
import com.dalveren.foody.push.service.IPushMessageService
import com.dalveren.foody.push.service.PushSourceType

class PassThroughPushFilter : IPushMessageService.PushMessageFilter {

    override fun filterPushMessages(pushMessage: List<PushMessage>, added: Boolean, sourceType: PushSourceType): List<PushMessage> {
        return pushMessage
    }
}
