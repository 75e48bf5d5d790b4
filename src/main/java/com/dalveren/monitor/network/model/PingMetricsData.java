package com.dalveren.monitor.network.model;

import o9.c;

public class PingMetricsData extends PerformanceData {

    @c("network_provider_code")
    public String netWorkProviderCode;

    @c("endpoint")
    public String endpoint;

    @c("latency")
    public double latency;

    @c("packet_loss_rate")
    public double packetLossRate;

    /**
     * Type code 0 marks ping records; TcpSpecificData reports 3.
     */
    @Override
    public int getType() {
        return 0;
    }
}
