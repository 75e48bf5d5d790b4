package com.pellavio.delivery.domain.model.config;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The choices the remote config offers for auto-accepting orders: interval, order count and
 * order amount, each as the option values the settings screen lists.
 */
public final class AutoAcceptConfig {

    @SerializedName("interval_options")
    private List<String> intervalOptions;

    @SerializedName("count_options")
    private List<String> countOptions;

    @SerializedName("amount_options")
    private List<String> amountOptions;

    public List<String> getIntervalOptions() {
        return intervalOptions;
    }

    public List<String> getCountOptions() {
        return countOptions;
    }

    public List<String> getAmountOptions() {
        return amountOptions;
    }
}
