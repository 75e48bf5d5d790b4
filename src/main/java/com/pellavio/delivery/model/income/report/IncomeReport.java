package com.pellavio.delivery.model.income.report;

import com.google.gson.annotations.SerializedName;

/**
 * A day's income report: the completed orders and what they earned (shipping fees, tips from the
 * tipped orders), the company bonus with the points that gave it, the tax held back (at its rate,
 * percent) and the income left.
 */
public class IncomeReport {

    @SerializedName("income")
    public long income;

    @SerializedName("orders")
    public int orders;

    @SerializedName("shipping_fee")
    public long shippingFee;

    @SerializedName("tip")
    public long tip;

    @SerializedName("tip_orders")
    public int tipOrders;

    @SerializedName("company_bonus")
    public long companyBonus;

    @SerializedName("point")
    public int point;

    @SerializedName("level_name")
    public String levelName;

    @SerializedName("tax")
    public long tax;

    @SerializedName("tax_rate")
    public double taxRate;
}
