/*
 * Marks an empty class as a Room entity mapped to the sp_conversation table.
 */
package chat.entity

import androidx.room.Entity

@Entity(tableName = "sp_conversation")
class ConversationEntity
