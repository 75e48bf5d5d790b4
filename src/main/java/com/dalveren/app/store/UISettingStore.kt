/*
 * Keeps one integer setting in storage through IntPrefDelegate under the CONNECT_TIME key, reading
 * -1 until first written.
 */
package com.dalveren.app.store

import storage.pref.IntPrefDelegate

object UISettingStore {
    enum class Key(val content: String) {
        CONNECT_TIME("CONNECT_TIME")
    }

    private val preferenceDelegate: IntPrefDelegate = IntPrefDelegate("UISettingStore", Key.CONNECT_TIME.content, -1)

    var lastNotiPushRcvdTs: Int by preferenceDelegate
}
