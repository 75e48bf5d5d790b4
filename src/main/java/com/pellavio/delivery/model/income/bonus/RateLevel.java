package com.pellavio.delivery.model.income.bonus;

import com.google.gson.annotations.SerializedName;

/**
 * A completed-rate band (both ends in, percent) and the share of the level reward it pays; a
 * reward value of -1 pays the completed rate itself.
 */
public class RateLevel {

    @SerializedName("min_rate")
    private double minRate;

    @SerializedName("max_rate")
    private double maxRate;

    @SerializedName("reward")
    private Reward reward;

    public double getMinRate() {
        return minRate;
    }

    public double getMaxRate() {
        return maxRate;
    }

    public Reward getReward() {
        return reward;
    }
}
