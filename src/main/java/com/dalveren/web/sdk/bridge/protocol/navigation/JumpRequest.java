package com.dalveren.web.sdk.bridge.protocol.navigation;

/**
 * Request to jump to an app path, clearing the pages above the one that handles it.
 */
public class JumpRequest {

    public String path;

    public String getPath() {
        return path;
    }
}
