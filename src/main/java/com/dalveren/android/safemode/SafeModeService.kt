/*
 * Defines the safe mode contract: callers init once with a Context, then query checkSafeMode,
 * clear user data or exit safely. Implementations also hold a SafeModeListener and a
 * ProcessCleaner set by the caller.
 */
package com.dalveren.android.safemode

import android.content.Context
import com.dalveren.android.spear.SpearService

@SpearService
interface SafeModeService {

    fun init(context: Context)

    /**
     * 是否需要进入安全模式
     */
    fun checkSafeMode(): Boolean

    /**
     * 清理用户数据，不包括so，webviewCache
     */
    fun clearAllData(context: Context)

    /**
     * 安全退出，请在需要自行保存数据之后调用
     */
    fun safeExit()

    interface SafeModeListener {
        fun onSafeMode()
    }

    interface ProcessCleaner {
        fun clean()
    }

    var safeModeListener: SafeModeListener?
    var processCleaner: ProcessCleaner?
}
