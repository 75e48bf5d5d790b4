package com.pellavio.delivery.model.income.bonus;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A day's company bonus: the driver's points and completed rate, the rate bands, the total bonus
 * and the driver's level ("info", none when the driver has no level).
 */
public class BonusData {

    @SerializedName("point")
    private double point;

    @SerializedName("completed_rate")
    private double completedRate;

    @SerializedName("rate_levels")
    private List<RateLevel> rateLevels;

    @SerializedName("total_bonus")
    private Reward totalBonus;

    @SerializedName("info")
    private BonusInfo info;

    public double getPoint() {
        return point;
    }

    public double getCompletedRate() {
        return completedRate;
    }

    public List<RateLevel> getRateLevels() {
        return rateLevels;
    }

    public Reward getTotalBonus() {
        return totalBonus;
    }

    public BonusInfo getInfo() {
        return info;
    }
}
