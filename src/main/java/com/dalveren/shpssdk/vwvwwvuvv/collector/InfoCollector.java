package com.dalveren.shpssdk.vwvwwvuvv.collector;

import java.util.HashMap;

/**
 * One source of device data that RiskTokenManager runs before a token upload: prepare, then
 * collect; getKey names the source in the timing it stores.
 */
public interface InfoCollector {
    String getKey();

    void addParams(HashMap map);

    void prepare();

    Object collect();
}
