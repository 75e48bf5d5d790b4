/*
 * Singleton holding a private map from string keys to string-to-string maps.
 */
package com.dalveren.sdk.modules.chat

internal object ChatItemCallbackManager {
    private val callbacksState: MutableMap<String, HashMap<String, String>> = HashMap()
}
