/*
 * Marks an empty class as a Room entity mapped to the sp_chat_message table.
 */
package chat.entity

import androidx.room.Entity

@Entity(tableName = "sp_chat_message")
class ChatMessageEntity
