package com.dalveren.web.sdk.bridge.protocol.navigation;

import com.google.gson.JsonObject;

/**
 * Request to open a web URL, with the new page's navbar and whether the current page closes.
 */
public class NavigateRequest {

    public String url;
    public JsonObject navbar;
    public boolean popSelf;

    public String getUrl() {
        return url;
    }

    /**
     * The navbar as JSON text (a ConfigurePageRequest.NavbarMessage), or null when there is none.
     */
    public String getNavbarStr() {
        return navbar == null ? null : navbar.toString();
    }

    public boolean popSelf() {
        return popSelf;
    }
}
