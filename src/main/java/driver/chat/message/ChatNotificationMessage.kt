/*
 * A chat message that carries a notification type along with an optional title, subtitle, body and
 * action. Equality needs the exact same runtime class and equal base fields. It then compares the
 * five notification fields. hashCode starts from the base hash and folds in those same fields,
 * with null strings counted as 0.
 */
package driver.chat.message

import com.dalveren.protocol.action.ChatMessageType

class ChatNotificationMessage : ChatMessage2() {

    var notificationType: Int = 0
    var title: String? = null
    var subtitle: String? = null
    var body: String? = null
    var action: String? = null

    init {
        messageType = ChatMessageType.MSG_TYPE_NOTIFICATION.value
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // Compares runtime classes exactly, so a subclass instance never equals this one.
        if (javaClass != other?.javaClass) {
            return false
        }
        if (!super.equals(other)) {
            return false
        }

        other as ChatNotificationMessage

        if (notificationType != other.notificationType) {
            return false
        }
        if (title != other.title) {
            return false
        }
        if (subtitle != other.subtitle) {
            return false
        }
        if (body != other.body) {
            return false
        }
        if (action != other.action) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + notificationType
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (subtitle?.hashCode() ?: 0)
        result = 31 * result + (body?.hashCode() ?: 0)
        result = 31 * result + (action?.hashCode() ?: 0)
        return result
    }
}
