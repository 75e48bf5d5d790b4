/*
 * Holds a single isEnabled flag, with a getter and setter, for an auto-lock request.
 */
package com.dalveren.web.sdk.bridge.protocol.autolock;

public class DeviceAutoLockRequest {
    public boolean isEnabled;

    public boolean isEnabled() {
        return isEnabled;
    }

    public void setEnabled(boolean enabled) {
        isEnabled = enabled;
    }
}
