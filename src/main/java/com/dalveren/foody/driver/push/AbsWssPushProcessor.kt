/*
 * Base push listener that checks a message's envelope, parses its body into a type the subclass
 * chooses, and passes the result to handleMessage. onPushDetail records msgType and messageId
 * first, then checks data, body, create_time and the parsed body in that order. Each failed check
 * logs, reports an invalid-field error and marks the push read before returning. On success the
 * push is marked read after handleMessage. Subclasses also get helpers for link resolution, a
 * per-class preference store and an offline-source check.
 */
package com.dalveren.foody.driver.push

import android.net.Uri
import com.google.gson.JsonObject
import com.dalveren.android.base.common.gson.Gsons
import com.dalveren.android.base.common.gson.safelyFromJsonElement
import com.dalveren.android.base.common.safelyToLong
import com.dalveren.android.deeplink.DeepLinkManager
import com.dalveren.foody.driver.tracker.boussole.Boussole
import com.dalveren.foody.push.service.PushSourceType
import app.deeplink.toJson
import app.log3.LogManager
import storage.pref.StringPrefDelegate
import app.notification.push.PushDetailListener
import app.push.SourcedPushMessage
import app.router4.AppRlLinkResolver

abstract class AbsWssPushProcessor<PushBody> : PushDetailListener {

    protected val tag: String = javaClass.simpleName

    var msgType: Int? = null
        private set
    var messageId: String? = null
        private set

    protected abstract val bodyClass: Class<PushBody>
    protected abstract val bizType: Int

    override fun onPushDetail(pushMessage: SourcedPushMessage, isSync: Boolean) {
        LogManager.logWarning(tag) {
            "On new push message arrived, ${pushMessage.toJson()}, isSync: $isSync."
        }

        // These are set before validation, so they describe the latest message even when it is
        // then rejected.
        msgType = pushMessage.sourceType.type
        messageId = pushMessage.seqId

        val pushData = pushMessage.data
        if (pushData == null) {
            LogManager.logInfo(tag) { "ignore this push message because data is null." }
            reportInvalidField("PushMessage.data")
            PushProcessor.markPushRead(PushProcessor.buildPushItem(pushMessage, isSync))
            return
        }
        val pushBodyJson = pushData.body
        if (pushBodyJson == null) {
            LogManager.logInfo(tag) { "ignore this push because body is null." }
            reportInvalidField("PushDataSection.body")
            PushProcessor.markPushRead(PushProcessor.buildPushItem(pushMessage, isSync))
            return
        }
        // create_time must be present and convert to a Long; a null from safelyToLong rejects the
        // message.
        val createTime = pushData.create_time?.safelyToLong()
        if (createTime == null) {
            LogManager.logInfo(tag) { "ignore this push message because createTime is invalid. createTime = ${pushData.create_time}" }
            reportInvalidField("PushDataSection.create_time")
            PushProcessor.markPushRead(PushProcessor.buildPushItem(pushMessage, isSync))
            return
        }

        // A null from safelyFromJsonElement is treated as a parse failure for bodyClass.
        val pushBody: PushBody? = Gsons.defaultGson.safelyFromJsonElement(pushBodyJson, bodyClass)
        if (pushBody == null) {
            LogManager.logInfo(tag) { "ignore this push because parse body failed." }
            reportInvalidField("PushMessage.body")
            PushProcessor.markPushRead(PushProcessor.buildPushItem(pushMessage, isSync))
            return
        }

        val msg = PushMessage(
            createTime = createTime,
            channel = pushData.channel,
            body = pushBody,
            seqId = pushData.seq_id ?: "",
            sync = isSync,
            sourceType = pushMessage.sourceType
        )

        // Subclasses get both the raw JSON body and the typed message, so they can read fields
        // that bodyClass does not map.
        handleMessage(pushBodyJson, msg)
        PushProcessor.markPushRead(PushProcessor.buildPushItem(pushMessage, isSync))
    }

    protected open fun handleMessage(rawBody: JsonObject, msg: PushMessage) {
        // no default implement
    }

    /**
     * Null or blank gives "", a link that DeepLinkManager.verify accepts is returned unchanged,
     * and anything else goes through AppRlLinkResolver, with a null result turned into "".
     */
    protected fun resolveLink(link: String?) =
        if (link.isNullOrBlank()) ""
        else if (DeepLinkManager.verify(Uri.parse(link), true)) link
        else AppRlLinkResolver.resolveAppRl(link).orEmpty()

    /**
     * Passes "push_cache_sp", this class's simple name and an empty default, so each subclass uses
     * its own tag.
     */
    internal fun createCacheStore() = StringPrefDelegate("push_cache_sp", tag, "")

    /**
     * The when lists all four sources with no else branch, so adding a PushSourceType constant
     * stops this from compiling until it is classified here.
     */
    protected fun PushSourceType.isOffline() = when (this) {
        PushSourceType.FoodyOffline,
        PushSourceType.NotiSSOffline -> true
        PushSourceType.FoodyOnline,
        PushSourceType.NotiSSOnline -> false
    }

    /**
     * Every invalid-field report uses the same code; only the field name in the message tells them
     * apart.
     */
    protected fun reportInvalidField(fieldName: String) =
        Boussole.error(code = 80200001, msg = "invalid $fieldName")

    /**
     * Holds the same envelope fields as PushMessage but with a body of any type T; toMessage
     * rebuilds a PushMessage around a typed PushBody and keeps the metadata.
     */
    inner class PushEnvelope<T>(
        private val createTime: Long,
        val channel: Int,
        val seqId: String,
        private val sync: Boolean,
        val sourceType: PushSourceType,
        val body: T
    ) {
        fun toMessage(body: PushBody) =
            PushMessage(
                createTime = createTime,
                channel = channel,
                body = body,
                seqId = seqId,
                sync = sync,
                sourceType = sourceType
            )
    }

    /**
     * Inner so that body is typed by this processor's PushBody; sync carries the isSync flag given
     * to onPushDetail.
     */
    inner class PushMessage(
        val createTime: Long,
        val channel: Int,
        val body: PushBody,
        val seqId: String,

        /**
         * 是否是同步的消息
         */
        val sync: Boolean,

        val sourceType: PushSourceType
    )
}
