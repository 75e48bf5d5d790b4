package com.dalveren.shpssdk.risk.token;

import com.dalveren.shpssdk.vwvwwvuvv.collector.InfoCollector;

import java.util.HashMap;

/**
 * Stand-in for one of the security SDK's device-data collectors, whose code is not in the project
 * and is served by no registry. It collects nothing.
 */
public class CellInfoCollector implements InfoCollector {
    @Override
    public String getKey() {
        return "CellInfoCollector";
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
