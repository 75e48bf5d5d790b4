package com.dalveren.sdk.modules.ui.dialog

import android.app.Activity
import callback.ResultCallback

/**
 * The SDK registry's dialogs: the media pages ask it for their confirm dialogs.
 */
interface DialogModule {

    /** Shows the message; the callback gets 1 for the positive button, 0 for the negative one, 2 when cancelled. */
    fun showDialog(activity: Activity, message: DialogMessage, callback: ResultCallback<Int>?)
}
