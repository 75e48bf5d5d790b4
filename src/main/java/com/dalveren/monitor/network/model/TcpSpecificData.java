/*
 * Gson-serialized record of one TCP measurement: start and end times, an error code and message,
 * and the network operator code looked up from the tracker's context when the object is
 * constructed. getType tags the record as type 3, alongside the other PerformanceData records.
 */
package com.dalveren.monitor.network.model;

import com.dalveren.shopeetracker.ShopeeTracker;
import com.dalveren.shopeetracker.utils.Logger;
import com.dalveren.shopeetracker.utils.NetworkUtils;

import com.google.gson.annotations.SerializedName;

public class TcpSpecificData extends PerformanceData {
    @SerializedName("start_time")
    public long startTime;

    @SerializedName("end_time")
    public long endTime;

    @SerializedName("error")
    public int error;

    @SerializedName("network_provider_code")
    public String netWorkProviderCode;

    @SerializedName("error_message")
    public String errorMessage;

    public TcpSpecificData(long startTime, long endTime, int error, String errorMessage) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.error = error;
        this.errorMessage = errorMessage;
        // If the operator lookup throws, the exception is logged and swallowed, so construction
        // still succeeds and netWorkProviderCode stays null.
        try {
            this.netWorkProviderCode = NetworkUtils.getNetworkOperator(ShopeeTracker.getInstance().getContext());
        } catch (Exception e) {
            Logger.error(e);
        }
    }
    /**
     * The no-arg form leaves the timing and error fields at their defaults (0 or null) for later
     * assignment, but still fills in the operator code.
     */
    public TcpSpecificData() {
        try {
            this.netWorkProviderCode = NetworkUtils.getNetworkOperator(ShopeeTracker.getInstance().getContext());
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    @Override
    public int getType() {
        return 3;
    }
}
