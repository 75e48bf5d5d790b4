/*
 * Decides whether to hide weight and dimension: true, with a debug log, only when the configured
 * country is "my" and the order type is 2, 3 or 4.
 */
package com.dalveren.foody.driver.order.assiged.model

import com.dalveren.foody.driver.global.GlobalConfig
import app.log3.LogManager

object SpxUtils {
    // 部分国家不需要展示体积和重量 ex: my
    fun isNeedToHideWeightAndDimension(orderType: Int?): Boolean {
        return if (GlobalConfig.instance.country == "my" &&
            (orderType == 2 || orderType == 3 || orderType == 4)
        ) {
            LogManager.logDebug("SPXSingleAssignPushProtocol") {
                "skip weight in my"
            }
            true
        } else false
    }
}
