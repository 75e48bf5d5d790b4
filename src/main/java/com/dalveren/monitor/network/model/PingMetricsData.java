/*
 * Ping measurement record: Gson writes each public field under the snake_case key in its
 * annotation, and getType tags the record as type 0.
 */
package com.dalveren.monitor.network.model;

import com.google.gson.annotations.SerializedName;

public class PingMetricsData extends PerformanceData {

    @SerializedName("network_provider_code")
    public String netWorkProviderCode;

    @SerializedName("endpoint")
    public String endpoint;

    @SerializedName("latency")
    public double latency;

    @SerializedName("packet_loss_rate")
    public double packetLossRate;

    @Override
    public int getType() {
        return 0;
    }
}
