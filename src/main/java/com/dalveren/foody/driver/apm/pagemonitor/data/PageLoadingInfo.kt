package com.dalveren.foody.driver.apm.pagemonitor.data

import app.config4.ConfigManagerHolder
import app.config5.PageMonitorConfig
import app.util.LazyFactory

class PageLoadingInfo {

    /**
     * 需要检测当前页面
     */
    var enabled: Boolean = false

    var colorCount: Int = 0

    var mainColorRatio = 0.0
    var numberOfColors = 0.0

    var tryDetectCount = 0

    var detectionEndType = 3

    var pageId: String = ""

    private val pageMonitorConfig: PageMonitorConfig by LazyFactory.lazy {
        ConfigManagerHolder.appConfigManager.getAppGlobalConfig().pageMonitorConfig
    }

    /**
     * Resolved once, on first read, using the pageId set at that moment, so pageId must be set
     * before any read, including toString. A page with no threshold entry gets the default threshold.
     */
    val mainColorThreshold: Double by LazyFactory.lazy {
        pageMonitorConfig.screenshotThreshold.specific.find { it.pageId == pageId }?.rate ?: pageMonitorConfig.screenshotThreshold.defaultThreshold
    }

    /**
     * Also fixed at first read, so later config changes do not reach this instance.
     */
    val maxTryCount: Int by LazyFactory.lazy {
        pageMonitorConfig.detectionTryCount
    }

    override fun toString(): String {
        return "\n PageLoadingInfo(" +
                "\n detectionEndType=$detectionEndType," +
                "\n mainColorRatio=$mainColorRatio," +
                "\n numberOfColors=$numberOfColors" +
                ",\n pageId='$pageId'," +
                "\n mainColorThreshold=$mainColorThreshold," +
                "\n tryDetectCount=$tryDetectCount," +
                "\n maxTryCount=$maxTryCount)"
    }

}
