package com.pellavio.delivery.model.income.bonus;

import com.google.gson.annotations.SerializedName;

/** A company bonus level: the points it spans (both ends in) and its reward. */
public class BonusLevel {

    @SerializedName("min_point")
    private double minPoint;

    @SerializedName("max_point")
    private double maxPoint;

    @SerializedName("reward")
    private Reward reward;

    public double getMinPoint() {
        return minPoint;
    }

    public double getMaxPoint() {
        return maxPoint;
    }

    public Reward getReward() {
        return reward;
    }
}
