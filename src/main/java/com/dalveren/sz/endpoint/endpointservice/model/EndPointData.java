package com.dalveren.sz.endpoint.endpointservice.model;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * The "endpoint_cron" section of the strategy: when it was pulled (seconds) and the fetch timings
 * (milliseconds) the service polls by.
 */
@Keep
public class EndPointData implements Serializable {
  public long pull_time;
  public long interval;
  public long network_switch_delay;
  public int max_retry_count;
  public int fail_retry_period;
}
