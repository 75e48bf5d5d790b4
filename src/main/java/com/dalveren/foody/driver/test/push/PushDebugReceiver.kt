/*
 * Replays push messages sent as Base64 extras in a broadcast. A "content" extra is decoded and
 * passed with an optional decoded "detail" and two flags to MockPushHelper. An "fcm" extra is
 * decoded, parsed as a JSON object, flattened to a string map and given to the offline push
 * manager's listeners. One intent can carry both extras, and then both paths run.
 */
package com.dalveren.foody.driver.test.push

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Base64
import com.dalveren.android.base.common.gson.Gsons
import com.dalveren.android.base.common.gson.safelyFromJsonString
import com.dalveren.foody.driver.test.order.MockPushHelper
import com.dalveren.foody.fcm.IOfflinePushManager
import app.log3.LogManager
import com.google.gson.JsonObject
import app.services.SpearServiceLoader

class PushDebugReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        LogManager.logDebug("MockPush#Receiver") { "receive push message from adb" }

        // With a null intent the receiver does nothing more.
        intent ?: return
        // mock push message
        intent.getStringExtra("content")?.let {
            // Flag 0 is Base64.DEFAULT, and the decoded bytes become text in the platform's
            // default charset.
            val content = String(Base64.decode(it, 0))
            val detail =
                intent.getStringExtra("detail")?.let { String(Base64.decode(it, 0)) }
            // Only the value "1" turns these flags on, and a missing extra leaves them off.
            val convert = intent.getStringExtra("convert") == "1"
            val offline = intent.getStringExtra("offline") == "1"
            MockPushHelper.mock(content, convert, offline, detail)
        }

        // mock fcm msg
        intent.getStringExtra("fcm")?.let {
            val message = String(Base64.decode(it, 0))
            LogManager.logDebug("MockPush#Receiver") { "receive fcm message from adb $message" }
            try {
                val jobj = Gsons.instance.defaultGson.safelyFromJsonString(message, JsonObject::class.java)
                    ?: return@let
                // This uses the companion's instance, and toStringMap reads no receiver state.
                val map = instance.toStringMap(jobj)
                SpearServiceLoader.getService(IOfflinePushManager::class.java)?.let {
                    // Every listener registered with the offline push manager gets the message.
                    for (listener in it.getMessageListenerList()) {
                        listener.onMessage(map)
                    }
                }
            } catch (e: Exception) {
                LogManager.logInfo("MockPush#Receiver") { e.message.toString() }
            }
        }
    }

    fun toStringMap(json: JsonObject): Map<String, String> {
        val map = HashMap<String, String>()
        for ((key, value) in json.entrySet()) {
            // For example, {"a":"x","b":1,"c":{"d":2}} becomes a to x, b to 1, and c to {"d":2} as
            // JSON text, while a JSON null value becomes "null".
            map[key] = if (value.isJsonPrimitive) value.asString else value.toString()
        }
        return map
    }

    companion object {
        internal val instance = PushDebugReceiver()

    }
}
