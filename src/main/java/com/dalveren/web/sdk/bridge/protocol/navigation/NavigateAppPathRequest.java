/*
 * Holds a request to navigate to an in-app path, with optional JSON parameters and a popSelf flag.
 */
package com.dalveren.web.sdk.bridge.protocol.navigation;

import com.google.gson.JsonObject;

public class NavigateAppPathRequest {

    public JsonObject params;
    public String path;
    public boolean popSelf;

    public JsonObject getParams() {
        return params;
    }

    public String getPath() {
        return path;
    }

    public boolean isPopSelf() {
        return popSelf;
    }

    /**
     * True only when path is non-null and contains the literal substring navigationType=3
     * anywhere, so a null path gives false instead of throwing.
     */
    public boolean isTransparentPopup() {
        return path != null && path.contains("navigationType=3");
    }
}
