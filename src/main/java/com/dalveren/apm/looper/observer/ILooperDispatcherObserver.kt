/*
 * Declares the callbacks a looper observer receives around each message dispatch, plus a reset.
 */
package com.dalveren.apm.looper.observer

import android.os.Message

interface ILooperDispatcherObserver {

    fun messageDispatchEnd(msg: Message)

    fun messageDispatchEnd(msg: String?)

    fun messageDispatchStaring()

    fun clear()
}
