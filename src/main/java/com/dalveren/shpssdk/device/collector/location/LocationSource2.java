package com.dalveren.shpssdk.device.collector.location;

/**
 * Where the device's location comes from, as the SDK classifies it.
 */
public class LocationSource2 {
    public enum SourceMode {
        NONE,
        NORMAL,
        SETTING_ENABLED,
        MOCK_PROVIDER,
        MOCK_FUSED,
        MOCK_LOCATION_MANAGER
    }
}
