package com.pellavio.delivery.model.income.bonus;

import com.google.gson.annotations.SerializedName;

/** A bonus reward: its text as shown, and its value (money, or a share of 1 for a rate level). */
public class Reward {

    @SerializedName("text")
    private String text;

    @SerializedName("value")
    private double value;

    public String getText() {
        return text;
    }

    public double getValue() {
        return value;
    }
}
