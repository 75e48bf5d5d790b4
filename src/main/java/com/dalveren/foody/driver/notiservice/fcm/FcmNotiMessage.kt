/*
 * Turns an FCM push payload, given either as a string map or as a raw JSON string, into a mutable
 * FcmNotiMessage. Both entry points first build an org.json JSONObject and then hand it to
 * fillFromJson, which writes fields into a freshly defaulted instance. Exceptions from building or
 * filling go to the caller's logger instead of propagating, so callers still get an object back,
 * possibly only partly filled. The "content" value may be nested JSON carrying text and image ids,
 * or plain text.
 */
package com.dalveren.foody.driver.notiservice.fcm

import android.annotation.SuppressLint
import androidx.annotation.Keep
import com.dalveren.android.base.common.gson.Gsons
import com.dalveren.android.base.common.gson.optString
import com.dalveren.android.base.common.gson.safelyToJsonObjectFromString
import app.log3.LogManager
import org.json.JSONObject
import java.util.concurrent.TimeUnit

@Keep
@SuppressLint("SourceFileStructure")
data class FcmNotiMessage(
    var content: String = "",
    var parameter: String = "",
    var imageUrl: String? = null,
    var smallImageUrl: String? = null,
    var title: String = "",
    var apprl: String = "",
    var traceId: String = "",
    var sound: String = "",
    var avatarUrl: String? = null,
    var threadId: String = "",
    var chatCreateTime: Long? = 0L,
    var pnType: Int = 0,
    var cTime: String = "",
) {
    companion object {
        const val TAG = "OfflinePushData"

        @JvmStatic
        fun parseMap(
            data: Map<String, String>,
            emptyContent: String,
            logger: (e: java.lang.Exception) -> Unit
        ): FcmNotiMessage {
            val pushJson = JSONObject()
            val offlinePushData = FcmNotiMessage()
            try {
                for (key in data.keys) {
                    pushJson.put(key, data[key])
                }
                // The debug log sits inside the try, so a failure while logging is also routed to
                // logger.
                LogManager.logDebug(TAG) { "pushJSON $pushJson" }
            } catch (e: Exception) {
                logger(e)
            }
            try {
                // If filling throws midway, fields written before the failure keep their values
                // and the rest stay at defaults; for example, a non-numeric "create_time_nano"
                // leaves pnType at 0 and threadId empty.
                fillFromJson(pushJson, emptyContent, offlinePushData)
            } catch (e: Exception) {
                logger(e)
            }
            return offlinePushData
        }

        @JvmStatic
        fun parseString(
            data: String,
            emptyContent: String,
            logger: (e: java.lang.Exception) -> Unit,
        ): FcmNotiMessage {
            // A malformed string falls back to an empty JSONObject, so filling still runs: content
            // becomes emptyContent, parameter and apprl become "", and chatCreateTime becomes the
            // current time.
            val pushJson = try {
                JSONObject(data)
            } catch (e: Exception) {
                logger(e)
                JSONObject()
            }
            val offlinePushData = FcmNotiMessage()
            try {
                fillFromJson(pushJson, emptyContent, offlinePushData)
            } catch (e: Exception) {
                logger(e)
            }
            return offlinePushData
        }

        /**
         * Overwrites fields on pushData in place. Title and the image fields are only touched when
         * their keys exist, so an instance that is not fresh keeps its earlier values for them.
         */
        fun fillFromJson(
            pushJson: JSONObject?,
            emptyContent: String,
            pushData: FcmNotiMessage,
        ) {
            // Neither parse method passes null, but a direct caller who does gets content set
            // before the exception is thrown.
            if (pushJson == null) {
                pushData.content = emptyContent
                throw NullPointerException("PUSH JSON Object null")
            }

            // "content" may itself be a JSON object carrying the text and image ids
            val offlinePushDataSparkleJsonObject =
                if (pushJson.has("content"))
                    // A null result selects the plain-text branch below, which copies "content" as
                    // is.
                    Gsons.getDefaultGson()
                        .safelyToJsonObjectFromString(pushJson.getString("content"))
                else null

            if (offlinePushDataSparkleJsonObject != null) {
                // A nested object without its own "content" key still yields emptyContent rather
                // than the raw JSON text.
                pushData.content =
                    if (offlinePushDataSparkleJsonObject.has("content"))
                        offlinePushDataSparkleJsonObject.optString("content")
                    else emptyContent
                if (offlinePushDataSparkleJsonObject.has("imgid"))
                    pushData.imageUrl = offlinePushDataSparkleJsonObject.optString("imgid")
                if (offlinePushDataSparkleJsonObject.has("sm_img_id"))
                    pushData.smallImageUrl =
                        offlinePushDataSparkleJsonObject.optString("sm_img_id")
                if (offlinePushDataSparkleJsonObject.has("pn_avatar_img_id"))
                    pushData.avatarUrl =
                        offlinePushDataSparkleJsonObject.optString("pn_avatar_img_id")
            } else
                pushData.content =
                    if (pushJson.has("content"))
                        pushJson.getString("content")
                    else
                        emptyContent

            if (pushJson.has("title"))
                pushData.title = pushJson.getString("title")
            // Unlike title, parameter and apprl reset to "" when absent.
            pushData.parameter =
                if (pushJson.has("parameter"))
                    pushJson.getString("parameter")
                else
                    ""
            pushData.apprl =
                if (pushJson.has("apprl"))
                    pushJson.getString("apprl")
                else
                    ""
            // org.json optString returns "" for a missing key, so these fields are never null.
            pushData.traceId = pushJson.optString("trace_id")
            pushData.sound = pushJson.optString("sound")
            pushData.cTime = pushJson.optString("ctime")
            // Without a sender timestamp, the receive time is used, converted to nanoseconds:
            // 1_000 ms becomes 1_000_000_000 ns.
            pushData.chatCreateTime = if (pushJson.has("create_time_nano")) {
                pushJson.getLong("create_time_nano")
            } else {
                TimeUnit.MILLISECONDS.toNanos(System.currentTimeMillis())
            }
            // getInt throws on a non-numeric value, which ends filling before threadId is set.
            pushData.pnType = if (pushJson.has("pn_type")) {
                pushJson.getInt("pn_type")
            } else {
                0
            }
            pushData.threadId = pushJson.optString("thread_id")
        }
    }

    /**
     * Replaces the data-class default so the output carries the "OfflinePushData" prefix. Non-null
     * strings are quoted, while nullable fields print bare, so a missing value shows as null.
     */
    override fun toString(): String {
        return "OfflinePushData(" +
                "content='$content', " +
                "parameter='$parameter', " +
                "imageUrl=$imageUrl, " +
                "smallImageUrl=$smallImageUrl, " +
                "title='$title', " +
                "apprl='$apprl', " +
                "traceId='$traceId', " +
                "sound='$sound', " +
                "avatarUrl=$avatarUrl, " +
                "threadId='$threadId', " +
                "chatCreateTime=$chatCreateTime, " +
                "pnType=$pnType, " +
                "cTime='$cTime')"
    }
}
