/*
 * Turns app event notifications into in-process local broadcasts. For a page-mount notification it
 * reads the React tag from the JSON message and broadcasts it under ACTION_PAGE_DID_MOUNT, where
 * it reaches receivers registered for that action.
 */
package com.dalveren.react.sdk.bridge.modules.app.notify

import android.content.Context
import android.content.Intent

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.dalveren.react.sdk.bridge.protocol.PageDidMountMessage
import com.dalveren.react.sdk.util.GsonUtil

import com.google.gson.JsonObject

class NotifyModuleProvider(
    context: Context
) : INotifyModuleProvider {

    companion object {
        const val ACTION_PAGE_DID_MOUNT = "PAGE_DID_MOUNT"
        const val EXTRA_REACT_TAG = "EXTRA_REACT_TAG"
    }

    private val appContext: Context

    init {
        // Keeping only the application context stops the provider from holding on to a
        // shorter-lived context such as an Activity.
        appContext = context.applicationContext
    }

    override fun notifyAppEvent(notifyType: String, notifyMessage: JsonObject) {
        // Only "notifyPageDidMount" is handled; any other notifyType is silently ignored.
        when (notifyType) {
            "notifyPageDidMount" -> {
                val data = GsonUtil.GSON.fromJson(notifyMessage, PageDidMountMessage::class.java)

                val localIntent = Intent(ACTION_PAGE_DID_MOUNT)
                // If the parsed message or its reactTag is null, the receivers get -1.
                localIntent.putExtra(EXTRA_REACT_TAG, data?.reactTag ?: -1)
                LocalBroadcastManager.getInstance(appContext).sendBroadcast(localIntent)
            }
        }
    }
}
