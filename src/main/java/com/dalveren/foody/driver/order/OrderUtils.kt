/*
 * Helpers for driver order handling: removing duplicate delivery UI entries, deciding whether an
 * assigned order has expired, and small parsing and mapping helpers. Expiry checks use NTP time,
 * not the device clock. isOrderExpired takes one of two paths: a per-order deadline path, or a
 * config-driven path shared with isOrderPushMessageExpired. The config path goes through
 * getExpireThreshold, which reads the valid period from the global app config. The object holds no
 * state of its own.
 */
package com.dalveren.foody.driver.order

import app.config4.ConfigManagerHolder
import app.delivery2.AssignmentPushProtocol
import app.delivery2.DeliveryAddress
import app.delivery2.DriverIncentive
import app.delivery2.StoreSummary
import app.log3.LogManager
import app.ntp.NtpTimeProvider
import app.order.DeliveryUIInfo
import com.dalveren.android.base.common.safelyToInt
import com.dalveren.android.base.common.safelyToLong
import kotlin.math.min

object OrderUtils {

    /**
     * Keeps the first occurrence of each entry, in order. Entries with routesType 1 are keyed by
     * name and address joined together, so a later entry with the same pair is dropped. All other
     * entries are keyed by their Int index, which is unique, so they are always kept.
     */
    fun List<DeliveryUIInfo>.distinctOrders(): List<DeliveryUIInfo> {
        val set = HashSet<Any>()
        val distinctList = ArrayList<DeliveryUIInfo>()
        forEachIndexed { index, androidData ->
            val key = if (androidData.routesType == 1) {
                androidData.name + androidData.address
            } else {
                index
            }
            if (set.add(key)) {
                distinctList.add(androidData)
            }
        }
        return distinctList
    }

    fun getExpireThreshold(): Long {
        val rawData =
            ConfigManagerHolder.appConfigManager.getAppGlobalConfig().assignOrderConfig
        val validPeriod = rawData.validPeriod
        // Example: an NTP time of 1,000,000 and a validPeriod of 60,000 give a threshold of
        // 940,000.
        return NtpTimeProvider.getNtpTime() - validPeriod
    }

    fun StoreSummary.toSummary() = DeliveryAddress(phone, name, location)

    /**
     * Null input yields false because null never equals 1.
     */
    fun isEnabledFlag(s: String?) = s?.safelyToInt() == 1

    @Suppress("MaxLineLength")
    fun isOrderExpired(timeReceivedFromServer: Long, assignOrderInfo: AssignmentPushProtocol): Boolean {
        val isExpired: Boolean
        val autoTakeFlag = assignOrderInfo.getAutoTakeFlag()

        // 自动接单走配置过期逻辑，手动接单走消息限制过期逻辑
        if (autoTakeFlag == null || autoTakeFlag != 1) {

            val takeEndTimeText = assignOrderInfo.getTakeEndTimeText()
            val takeEndTime = takeEndTimeText?.safelyToLong() ?: 0L

            val takeDurationMillis = assignOrderInfo.getTakeDurationMillis()
            // A null duration adds nothing, so the countdown falls back to the receipt time.
            val countDownTime = timeReceivedFromServer + (takeDurationMillis ?: 0L)

            val currentTime = NtpTimeProvider.getNtpTime()
            // Example: a receipt time of 1000 plus a duration of 500 gives 1500. With a takeEnd of
            // 2000, min picks 1500, so a current time of 1500 already counts as expired.
            isExpired = currentTime >= min(takeEndTime, countDownTime)
            LogManager.logWarning("order.OrderUtils") {
                "this manual taken order is ${if (isExpired) "" else "not"} expired. takeEndTime = $takeEndTime, countDownTime = $countDownTime, currentTime = $currentTime."
            }
        } else {
            isExpired = isOrderPushMessageExpired(timeReceivedFromServer)
            LogManager.logWarning("order.OrderUtils") {
                "this auto taken order is ${if (isExpired) "" else "not"} expired. createTime = $timeReceivedFromServer, currentTime = ${NtpTimeProvider.getNtpTime()}."
            }
        }

        return isExpired
    }

    @Suppress("MaxLineLength")
    fun isOrderPushMessageExpired(createTime: Long): Boolean {
        val expireThreshold = getExpireThreshold()
        // The comparison is strict, so a createTime exactly equal to the threshold is not expired.
        val expired = createTime < expireThreshold
        LogManager.logWarning("order.OrderUtils") {
            "this order is ${if (expired) "" else "not"} expired according config valid period, createTime = $createTime, currentTime = ${NtpTimeProvider.getNtpTime()}, expiredTime=$expireThreshold."
        }
        return expired
    }

    /**
     * Collects each incentive's non-null point in list order, then keeps only values above zero.
     */
    fun List<DriverIncentive>.filterPositiveIds(): List<Int> {
        val temp = ArrayList<Int>()
        forEach { incentive ->
            incentive.point?.let { id ->
                temp.add(id)
            }
        }
        val result = ArrayList<Int>()
        temp.forEach { id ->
            if (id > 0) {
                result.add(id)
            }
        }
        return result
    }

    /**
     * Null or any unmapped value gives an empty string.
     */
    fun getServiceTypeName(serviceType: Int?): String {
        return when(serviceType) {
            1 -> "food"
            3 -> "spx_instant"
            2 -> "spx_instant_shopee"
            4 -> "spx_sameday"
            else -> ""
        }
    }

    fun parseLongOrZero(s: String?) = s?.safelyToLong() ?: 0L
}
