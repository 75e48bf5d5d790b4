package com.dalveren.shpssdk.network.config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The time servers and retry settings that TimeSyncService queries with.
 */
public class RequestConfig {
    public final List<String> hosts;
    public final int timeoutMillis;
    public final int retryCount;
    public final int intervalMillis;

    public RequestConfig(Builder builder) {
        this.hosts = Collections.unmodifiableList(new ArrayList<>(builder.hosts));
        this.timeoutMillis = builder.timeoutMillis;
        this.retryCount = builder.retryCount;
        this.intervalMillis = builder.intervalMillis;
    }

    public static class Builder {
        public final List<String> hosts = new ArrayList<>();
        public int timeoutMillis;
        public int retryCount;
        public int intervalMillis;

        public Builder setHosts(String[] hosts) {
            this.hosts.clear();
            if (hosts != null) this.hosts.addAll(Arrays.asList(hosts));
            return this;
        }

        public Builder setTimeoutMillis(int timeoutMillis) {
            this.timeoutMillis = timeoutMillis;
            return this;
        }

        public Builder setRetryCount(int retryCount) {
            this.retryCount = retryCount;
            return this;
        }

        public Builder setIntervalMillis(int intervalMillis) {
            this.intervalMillis = intervalMillis;
            return this;
        }

        public RequestConfig build() {
            return new RequestConfig(this);
        }
    }
}
