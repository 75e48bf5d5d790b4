package com.dalveren.apm.base.utils

import android.os.Build

/**
 * Checks of the running Android version against the releases the APM code branches on.
 */
object AndroidVersion {

    private fun atLeast(level: Int) = Build.VERSION.SDK_INT >= level

    @JvmStatic fun isIceScreamSandwich() = atLeast(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @JvmStatic fun isJellyBean() = atLeast(Build.VERSION_CODES.JELLY_BEAN)
    @JvmStatic fun isKitKat() = atLeast(Build.VERSION_CODES.KITKAT)
    @JvmStatic fun isKitKatWatch() = atLeast(Build.VERSION_CODES.KITKAT_WATCH)
    @JvmStatic fun isL() = atLeast(Build.VERSION_CODES.LOLLIPOP)
    @JvmStatic fun isM() = atLeast(Build.VERSION_CODES.M)
    @JvmStatic fun isN() = atLeast(Build.VERSION_CODES.N)
    @JvmStatic fun isO() = atLeast(Build.VERSION_CODES.O)
    @JvmStatic fun isP() = atLeast(Build.VERSION_CODES.P)
    @JvmStatic fun isQ() = atLeast(Build.VERSION_CODES.Q)
    @JvmStatic fun isR() = atLeast(Build.VERSION_CODES.R)
}
