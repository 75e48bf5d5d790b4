/*
 * Pairs a sharing app ID with a payload to share. The payload can be any JsonElement, such as an
 * object, an array, a primitive or JSON null.
 */
package com.dalveren.web.sdk.bridge.protocol.sharing;

import com.google.gson.JsonElement;

public class ShareDataRequest {

    public final String sharingAppID;

    public final JsonElement sharingData;

    public ShareDataRequest(String sharingAppID, JsonElement sharingData) {
        this.sharingAppID = sharingAppID;
        this.sharingData = sharingData;
    }

    public String getSharingAppID() {
        return sharingAppID;
    }

    public JsonElement getSharingData() {
        return sharingData;
    }
}
