package com.dalveren.web.sdk.bridge.protocol.common;

import com.google.gson.annotations.SerializedName;

import app.navigation2.JsonModel;

/**
 * A bridge reply that carries only a status code (callers send 1 for success, 0 for failure).
 */
public class StatusResponse extends JsonModel {
    @SerializedName("status")
    public final int status;

    public StatusResponse(int status) {
        this.status = status;
    }
}
