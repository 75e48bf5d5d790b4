package com.dalveren.shpssdk.risk.token;

import com.dalveren.shpssdk.vwvwwvuvv.collector.InfoCollector;

import java.util.HashMap;

/**
 * Base of the stand-ins for the security SDK's device-data collectors, whose code is not in the
 * project and is served by no registry: each is keyed by its class name and collects nothing.
 */
abstract class EmptyCollector implements InfoCollector {
    @Override
    public String getKey() {
        return getClass().getSimpleName();
    }

    @Override
    public void addParams(HashMap map) {
    }

    @Override
    public void prepare() {
    }

    @Override
    public Object collect() {
        return null;
    }
}
