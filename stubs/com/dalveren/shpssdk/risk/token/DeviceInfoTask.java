package com.dalveren.shpssdk.risk.token;

import com.dalveren.shpssdk.vwvwwvuvv.collector.InfoCollector;

import java.util.HashMap;

/**
 * Stand-in for the security SDK's local device-info collector, whose code is not in the project
 * and is served by no registry. It collects and reports nothing.
 */
public class DeviceInfoTask implements InfoCollector {
    public final boolean local;

    public DeviceInfoTask(boolean local) {
        this.local = local;
    }

    public void reportInstallId() {
    }

    @Override
    public String getKey() {
        return "DeviceInfoTask";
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
