/*
 * Describes one day of a driver's income as Gson reads it from JSON: each property binds to a
 * snake_case key through SerializedName, and every amount stays a nullable String, so parsing
 * numbers is left to callers. Days arrive as the list inside DriverIncomeResponseData.
 */
package com.dalveren.foody.driver.income.business

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keep stops the shrinker from renaming or removing this class and its fields, which Gson finds by
 * reflection. Every parameter defaults to null, so a key missing from the JSON leaves its property
 * null. Being an open class rather than a data class, it gets no generated equals, hashCode or
 * copy.
 */
@Keep
open class DriverIncomeDayData(
    /**
     * 数据日期
     */
    @SerializedName("dt")
    val date: String? = null,

    /**
     * Total Income，当日总收入
     */
    @SerializedName("total_income")
    val totalIncome: String? = null,

    /**
     * shipping fee，运费
     */
    @SerializedName("shipping_income")
    val shippingIncome: String? = null,

    /**
     * tip from customer，顾客给的小费
     */
    @SerializedName("tips_income")
    val tipsIncome: String? = null,

    /**
     * incentive bonus，奖励金
     */
    @SerializedName("incentive_income")
    val incentiveIncome: String? = null,

    /**
     * Complited Orders，当日完成的订单量
     */
    @SerializedName("completed_order_num")
    val completedOrderNum: Int? = null,

    /**
     * tax amount，代扣费用
     */
    @SerializedName("withholding_tax")
    val withholdingTax: String? = null,

    /** 停车费 */
    @SerializedName("parking_income")
    val parkingIncome: String? = null,

    /** 节假日加成 */
    @SerializedName("holiday_income")
    val holidayIncome: String? = null,

    /** 深夜加成 */
    @SerializedName("late_night_income")
    val lateNightIncome: String? = null,

    /** 恶劣天气补贴 */
    @SerializedName("bad_weather_income")
    val badWeatherIncome: String? = null,

    /**
     * hub shipping income，配送费
     */
    @SerializedName("hub_shipping_income")
    val hubShippingIncome: String? = null,

    /**
     * hub bonus，奖励金
     */
    @SerializedName("hub_bonus")
    val hubBonus: String? = null,

    /**
     * hub additional income，附加费
     */
    @SerializedName("hub_additional_income")
    val hubAdditionalIncome: String? = null
) {

    /**
     * Builds a multi-line dump with one labelled line per property, printing null values as
     * "null"; DriverIncomeResponseData shows each day through this.
     */
    override fun toString(): String {
        return "DriverIncomeDayData:\n" +
            "date:$date\n" +
            "totalIncome:$totalIncome\n" +
            "shippingFee:$shippingIncome\n" +
            "tipFromCustomer:$tipsIncome\n" +
            "incentiveBonus:$incentiveIncome\n" +
            "completedOrderNum:$completedOrderNum\n" +
            "withholdingTax:$withholdingTax\n" +
            "parkingIncome:$parkingIncome\n" +
            "holidayIncome:$holidayIncome\n" +
            "lateNightIncome:$lateNightIncome\n" +
            "badWeatherIncome:$badWeatherIncome\n" +
            "hubShippingIncome${hubShippingIncome}\n" +
            "hubBonus${hubBonus}\n" +
            "hubAdditionalIncome${hubAdditionalIncome}\n" +
            ""
    }
}
