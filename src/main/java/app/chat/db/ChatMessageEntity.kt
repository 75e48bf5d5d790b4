/*
 * Defines the Room row for one chat message, stored in table sp_chat_message. Besides the sender
 * and receiver ids, it holds shop, item, order and chat ids, status fields, text, and raw byte
 * payloads. Every column name is set explicitly, so renaming a property leaves the schema
 * unchanged, while editing a name string changes the column. All fields are mutable except the
 * generated row id.
 */
package app.chat.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * With autoGenerate, a rowId of 0 at insert lets Room assign the next id. The chat_message_id
 * column carries an index. Most numeric fields default to 0, but bizId defaults to -1, so an unset
 * value stays distinct from a real 0.
 */
@Entity(tableName = "sp_chat_message")
data class ChatMessageEntity(

        /*主键*/
        @PrimaryKey(autoGenerate = true)
        @ColumnInfo(name = "id")
        val rowId: Long = 0L,

        @ColumnInfo(index = true, name = "chat_message_id")
        var messageId: Long = 0L,

        @ColumnInfo(name = "fromUser")
        var fromUserId: Long = 0L,

        @ColumnInfo(name = "toUser")
        var toUserId: Long = 0L,

        @ColumnInfo(name = "content")
        var content: ByteArray? = null,

        @ColumnInfo(name = "timestamp")
        var timestamp: Long = 0L,

        @ColumnInfo(name = "type")
        var type: Int = 0,

        @ColumnInfo(name = "shopId")
        var shopId: Long = 0L,

        @ColumnInfo(name = "itemId")
        var itemId: Long = 0L,

        @ColumnInfo(name = "orderId")
        var orderId: Long = 0L,

        @ColumnInfo(name = "chatId")
        var chatId: Long = 0L,

        @ColumnInfo(name = "status")
        var status: Int = 0,

        @ColumnInfo(name = "requestId")
        var requestId: String = "",

        @ColumnInfo(name = "modelid")
        var modelId: Long = 0L,

        @ColumnInfo(name = "pChatId")
        var pChatId: Long = 0L,

        @ColumnInfo(name = "opt")
        var opt: Int = 0,

        @ColumnInfo(name = "scam_option")
        var scamOption: Int = 0,

        @ColumnInfo(name = "chat_send_opt")
        var chatSendOption: ByteArray? = null,

        @ColumnInfo(name = "textContent")
        var textContent: String = "",

        @ColumnInfo(name = "errorContent")
        var errorContent: String = "",

        @ColumnInfo(name = "msg_src")
        var msgSrc: Int = 0,

        @ColumnInfo(name = "crm_activity_id")
        var crmActivityId: String = "",

        @ColumnInfo(name = "unsupported_info")
        var unsupportedInfo: ByteArray? = null,

        @ColumnInfo(name = "entry_point")
        var entryPoint: Int = 0,

        @ColumnInfo(name = "image_state")
        var imageState: Int = 0,

        @ColumnInfo(name = "conversation_id")
        var conversationId: Long = 0L,

        @ColumnInfo(name = "biz_id")
        var bizId: Int = -1
) {
    // A data class prints ByteArray fields as object references, so this override uses
    // contentToString to list their bytes, or prints null. Some labels follow the column names
    // (modelid) or other spellings (conversationID), and the type is printed as DBChatMessage.
    override fun toString(): String {
        return "DBChatMessage(id=$rowId, messageId=$messageId, fromUser=$fromUserId, toUser=$toUserId, content=${content?.contentToString()}, timestamp=$timestamp, type=$type, shopId=$shopId, itemId=$itemId, orderId=$orderId, chatId=$chatId, status=$status, requestId=$requestId, modelid=$modelId, pChatId=$pChatId, opt=$opt, scamOption=$scamOption, chatSendOption=${chatSendOption?.contentToString()}, textContent=$textContent, errorContent=$errorContent, msgSrc=$msgSrc, crmActivityId=$crmActivityId, unsupportedInfo=${unsupportedInfo?.contentToString()}, entryPoint=$entryPoint, imageState=$imageState, conversationID=$conversationId, bizId=$bizId)"
    }
}
