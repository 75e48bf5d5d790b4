package com.dalveren.apm.base.utils

import android.os.Looper

object ThreadUtil {

    @JvmStatic
    fun isMainThread(): Boolean = Looper.myLooper() == Looper.getMainLooper()
}
