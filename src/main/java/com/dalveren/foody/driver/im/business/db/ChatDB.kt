/*
 * Opens a separate Room database for each user id and only hands out its DAOs while that user is
 * still the current one. The getters pass through ensureUser, which compares ChatContext's current
 * uid with the id stored at creation. A handle kept after a user switch therefore yields null
 * instead of another user's tables.
 */
package com.dalveren.foody.driver.im.business.db

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import app.debug.AppContextHolder
import app.chat.db.ChatMessageDao
import app.chat.db.ChatMessageEntity
import app.chat.db.ConversationDao
import app.chat.db.DbConversation
import com.dalveren.foody.driver.im.ChatContext
import app.chat3.ChatLogger

@Database(entities = [ChatMessageEntity::class, DbConversation::class], version = 1)
abstract class ChatDB : RoomDatabase() {

    companion object {

        /**
         * Each user id gets its own file, e.g. userId 42 opens "chat_42". If a schema version has
         * no migration, the tables are dropped and rebuilt rather than migrated.
         */
        fun create(userId: Long): ChatDB {
            return Room.databaseBuilder(
                AppContextHolder.requireContext(),
                ChatDB::class.java,
                "chat_$userId",
            ).fallbackToDestructiveMigration().build().apply {
                // userId is assigned after build so that ensureUser has an owner to compare
                // against. A ChatDB obtained any other way keeps 0L.
                this.userId = userId
            }
        }
    }

    abstract fun conversationDao(): ConversationDao

    abstract fun msgDao(): ChatMessageDao

    internal var userId: Long = 0L

    fun getConversationDao(): ConversationDao? {
        return ensureUser { conversationDao() }
    }

    fun getMsgDao(): ChatMessageDao? {
        return ensureUser { msgDao() }
    }

    // Runs the callback only while this database belongs to the current user, else returns null
    fun <T> ensureUser(
        callback: () -> T,
    ): T? {
        val currentId = ChatContext.currentUid.invoke().toLong()
        if (currentId != this.userId) {
            ChatLogger.logLazy(msgProvider = {
                "ensureUser() >>> currentId=${currentId} id=${this.userId}"
            })
            return null
        }
        return callback()
    }
}
