/*
 * Provides a do-nothing SafeModeService: init, exit and data clearing are empty, checkSafeMode
 * always returns false, and the listener and cleaner are only stored.
 */
package com.dalveren.android.safemode

import android.content.Context
import com.dalveren.android.spear.SpearNoop

@SpearNoop
class SafeModeNoop : SafeModeService {
    companion object {
        const val TAG = "SafeModeNoop"
    }

    override fun init(context: Context) {
    }

    override fun checkSafeMode(): Boolean {
        return false
    }

    override fun safeExit() {
    }

    override fun clearAllData(context: Context) {
    }

    override var safeModeListener: SafeModeService.SafeModeListener? = null
    override var processCleaner: SafeModeService.ProcessCleaner? = null
}
