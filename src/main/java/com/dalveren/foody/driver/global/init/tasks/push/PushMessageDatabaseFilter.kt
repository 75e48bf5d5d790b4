/*
 * Screens incoming push messages so that only new ones reach processing, using the current user's
 * push message table to spot repeats. When logged out, only channel 3 messages pass. When logged
 * in, messages with a numeric seq_id and a body are inserted into the database, and the seq_ids
 * the insert returns mark which are new. The rest are passed to PushProcessor to be marked read,
 * and only the new messages are returned.
 */
package com.dalveren.foody.driver.global.init.tasks.push

import app.debug.AppContextHolder
import app.deeplink.toJson
import app.log3.LogManager
import app.notification.push.PushActionLogger
import app.push.SourcedPushMessage
import app.push.db.PushMessageTableItem
import com.dalveren.android.base.common.safelyToLong
import com.dalveren.foody.driver.db.DB
import com.dalveren.foody.driver.login.business.LoginServiceHelper
import com.dalveren.foody.driver.push.PushProcessor
import com.dalveren.foody.push.core.message.PushMessage
import com.dalveren.foody.push.service.IPushMessageService
import com.dalveren.foody.push.service.PushSourceType

private const val LOG_TAG = "Push#PushMessageDatabaseFilter"

class PushMessageDatabaseFilter : IPushMessageService.PushMessageFilter {


    override fun filterPushMessages(
        pushMessage: List<PushMessage>,
        needSync: Boolean,
        sourceType: PushSourceType
    ): List<PushMessage> {
        // Empty input is returned before the login check, so nothing is stored or reported.
        if (pushMessage.isEmpty()) {
            LogManager.logDebug(LOG_TAG) {
                "[filter] empty list"
            }
            return pushMessage
        }
        val isLogin = LoginServiceHelper.isLoggedIn()

        if (!isLogin) {
            LogManager.logDebug(LOG_TAG) {
                "[filter] ignore ${pushMessage.size} push cause logout"
            }
            // Logged-out messages are neither stored, reported nor checked for repeats.
            return pushMessage.filter {
                it.data?.channel == 3 // 登出时只处理channel=3
            }
        }

        // Messages failing this check are dropped outright: not stored, not marked read, not
        // returned.
        val verifiedPush = pushMessage.filter {
            val seqId = it.data?.seq_id?.safelyToLong()
            seqId != null && it.data?.body != null
        }
        // Reports every received message, including the ones dropped above.
        PushActionLogger.reportDetails(pushMessage.map {
            SourcedPushMessage.fromPushMessage(it, sourceType)
        })
        val messageList = verifiedPush.map {
            PushMessageTableItem(
                it.data?.seq_id?.safelyToLong() ?: 0L,
                it.data?.channel ?: 0,
                it.data?.body?.toString() ?: "",
                it.data?.create_time?.safelyToLong() ?: 0L
            )
        }
        // A missing user database or an insert exception yields null, which ends in an empty
        // result below.
        val insertReuslts = try {
            DB.currentUserDB?.pushMessageDao()?.insertMessages(messageList)
        } catch (e: Exception) {
            LogManager.logFatal(LOG_TAG) {
                "[filter] insert db error: ${e.message}"
            }
            null
        }

        if (insertReuslts.isNullOrEmpty()) {
            LogManager.logWarning(LOG_TAG) {
                "[filter] ignore ${pushMessage.size} push cause all duplicated"
            }
            return listOf()
        }
        val insertSuccessSeqIDSet =
            insertReuslts.toSet()

        // Example: checked seq_ids 5, 6 and 7 with an insert result of [6] give 6 as unread and 5
        // and 7 as ignored.
        val partition = verifiedPush.groupBy {
            insertSuccessSeqIDSet.contains(it.data?.seq_id?.safelyToLong())
        }

        val unReadPush = partition[true]
        val ignorePush = partition[false]
        val ignorePushItems = ignorePush?.mapNotNull {
            PushProcessor.buildPushItem(it, needSync)
        }
        // The list is null when no message was ignored.
        PushProcessor.markPushRead(ignorePushItems)

        LogManager.logWarning(LOG_TAG) {
            "[filter] unRead=${unReadPush?.size} ignore=${ignorePush?.size}"
        }

        // Per-message detail is logged only while the app is in the foreground.
        if (AppContextHolder.isForeground()) {
            unReadPush?.forEach {
                LogManager.logDebug(LOG_TAG) {
                    "[filter] new push: ${it.data?.toJson()}"
                }
            }
            ignorePush?.forEach {
                LogManager.logDebug(LOG_TAG) {
                    "[filter] ignore push: ${it.data?.toJson()}"
                }
            }
        }
        // No key true means no message was new.
        return unReadPush ?: listOf()

    }

}
