/*
 * Process-wide mutable record of application startup timestamps, launch type and splash state,
 * filled in elsewhere and read by StartupReporter when it builds a report.
 */
package com.dalveren.apm.startup.monitor.meta

object ApplicationInfo {
    // 记录启动方式
    var launchType = -1

    // 记录attachBaseContext启动时间点
    var appAttachBegin: Long = 0

    // 记录attachBaseContext启动结束间点
    var appAttachEnd: Long = 0

    //记录application onCreate启动开始时间点
    var appCreateBegin: Long = 0

    //记录application onCreate启动结束时间点
    var appCreateEnd: Long = 0

    //记录业务application结束时间点
    var customizedAppEnd: Long = 0
    var hasSplash = false
    /**
     * Filled in by StartupReporter.calculateSplashDuration as the first activity's onCreateBegin
     * minus splashCreateTime.
     */
    var splashDuration: Long = 0
    var splashCreateTime: Long = 0

    //记录首次冷启动的类型
    var mainName = ""

    //记录上次销毁的Splash列表
    var splashNames = ArrayList<String>()

    //每次启动都重置部分变量
    fun reset() {
        // mainName and splashNames are not touched here, so they carry over between launches.
        launchType = -1
        appAttachBegin = 0
        appAttachEnd = 0
        appCreateBegin = 0
        appCreateEnd = 0
        customizedAppEnd = 0
        hasSplash = false
        splashDuration = 0
        splashCreateTime = 0
    }
}
