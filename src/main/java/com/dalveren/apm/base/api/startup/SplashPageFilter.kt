package com.dalveren.apm.base.api.startup

import android.app.Activity

/**
 * A name is returned in every case; first alone decides whether it is handled.
 */
interface SplashPageFilter {

    /**
     * @return first 为对应页面名称是否需要处理；
     * second 为对应页面名称；
     */
    fun parse(activity: Activity): Pair<Boolean, String>
}
