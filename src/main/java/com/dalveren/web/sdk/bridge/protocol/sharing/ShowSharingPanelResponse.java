/*
 * Reports a sharing panel outcome as an integer status, optionally with the chosen app ID and
 * whether that app is available. Every field is final, so each value is fixed by whichever
 * constructor is used.
 */
package com.dalveren.web.sdk.bridge.protocol.sharing;

public class ShowSharingPanelResponse {

    public final String sharingAppID;

    public final int status;

    public final boolean isAppAvailable;

    public ShowSharingPanelResponse(int status, String sharingAppID, boolean isAppAvailable) {
        this.status = status;
        this.sharingAppID = sharingAppID;
        this.isAppAvailable = isAppAvailable;
    }

    public String getSharingAppID() {
        return sharingAppID;
    }

    public int getStatus() {
        return status;
    }

    public boolean isAppAvailable() {
        return isAppAvailable;
    }

    /**
     * Status-only form: sharingAppID is left null and isAppAvailable false, so readers must allow
     * for a null app ID.
     */
    public ShowSharingPanelResponse(int status) {
        this.status = status;
        sharingAppID = null;
        isAppAvailable = false;
    }
}
