package com.dalveren.shpssdk.risk.token;

/**
 * Stand-in for the security SDK's local device-info collector (see EmptyCollector). It collects
 * and reports nothing.
 */
public class DeviceInfoTask extends EmptyCollector {
    public final boolean local;

    public DeviceInfoTask(boolean local) {
        this.local = local;
    }

    public void reportInstallId() {
    }
}
