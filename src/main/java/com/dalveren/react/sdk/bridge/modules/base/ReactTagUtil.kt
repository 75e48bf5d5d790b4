package com.dalveren.react.sdk.bridge.modules.base

import android.app.Activity
import com.dalveren.react.sdk.activity.IReactHost

/** The root view tag of the React screen an activity hosts. */
object ReactTagUtil {
    const val NO_TAG = -1

    /** NO_TAG when the activity is missing or hosts no React root. */
    @JvmStatic
    fun getReactTag(activity: Activity?): Int = (activity as? IReactHost)?.reactTag ?: NO_TAG
}
