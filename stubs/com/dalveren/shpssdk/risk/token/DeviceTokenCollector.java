package com.dalveren.shpssdk.risk.token;

/**
 * Stand-in for the security SDK's device-token builder, whose code (with its native library) is
 * not in the project and is served by no registry. There is no token to give.
 */
public class DeviceTokenCollector {
    public String getDeviceToken() {
        return "";
    }
}
