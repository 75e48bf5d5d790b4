/*
 * Holds an integer version together with an appver string. Both stay mutable after construction,
 * through public fields and setters.
 */
package com.dalveren.web.sdk.bridge.protocol.version;

public class VersionResponse {

    public int version;

    public String appver;

    public VersionResponse(int version, String appver) {
        this.version = version;
        this.appver = appver;
    }

    public String getAppver() {
        return appver;
    }

    public int getVersion() {
        return version;
    }

    public void setAppver(String appver) {
        this.appver = appver;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
