/*
 * Holds parameters for a login request: a redirect tab index and path, a hidePopup value kept as
 * an int rather than a boolean, and an acquisition source. Only acquisitionSource is marked
 * Nullable. The fields carry no Gson annotations, and both ints default to 0 when unset.
 */
package com.dalveren.web.sdk.bridge.protocol.login;

import androidx.annotation.Nullable;

public class LoginRequest {
    public int redirectTab;
    public String redirectPath;
    public int hidePopup;
    @Nullable
    public String acquisitionSource;

    public int getRedirectTab() {
        return redirectTab;
    }

    public String getRedirectPath() {
        return redirectPath;
    }

    public int getHidePopup() {
        return hidePopup;
    }

    @Nullable
    public String getAcquisitionSource() {
        return acquisitionSource;
    }

    public void setAcquisitionSource(@Nullable String acquisitionSource) {
        this.acquisitionSource = acquisitionSource;
    }

    public void setHidePopup(int hidePopup) {
        this.hidePopup = hidePopup;
    }

    public void setRedirectPath(String redirectPath) {
        this.redirectPath = redirectPath;
    }

    public void setRedirectTab(int redirectTab) {
        this.redirectTab = redirectTab;
    }
}
