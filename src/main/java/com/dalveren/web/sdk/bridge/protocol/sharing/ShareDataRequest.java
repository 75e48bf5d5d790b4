package com.dalveren.web.sdk.bridge.protocol.sharing;

import n9.i_2;

/**
 * Holds both arguments as given; neither is copied or checked.
 */
public class ShareDataRequest {

    public final String sharingAppID;

    public final i_2 sharingData;

    public ShareDataRequest(String sharingAppID, i_2 sharingData) {
        this.sharingAppID = sharingAppID;
        this.sharingData = sharingData;
    }

    public String getSharingAppID() {
        return sharingAppID;
    }

    public i_2 getSharingData() {
        return sharingData;
    }
}
