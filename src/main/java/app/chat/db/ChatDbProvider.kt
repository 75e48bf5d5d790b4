/*
 * Gives one cached ChatDB per positive current user id, creating it under a lock so concurrent
 * callers share it; a uid of zero or below yields null, and this object never removes an entry.
 */
package app.chat.db

import com.dalveren.foody.driver.im.ChatContext
import com.dalveren.foody.driver.im.business.db.ChatDB

object ChatDbProvider {
    private val lock = Any()
    private val chatDbCache = hashMapOf<Long, ChatDB>()

    fun getChatDb(): ChatDB? {
        val uid = ChatContext.currentUid.invoke()
        return synchronized(lock) {
            if (uid > 0) {
                chatDbCache.getOrPut(uid) {
                    ChatDB.create(uid)
                }
            } else {
                null
            }
        }
    }
}
