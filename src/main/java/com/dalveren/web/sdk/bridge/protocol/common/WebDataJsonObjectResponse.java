package com.dalveren.web.sdk.bridge.protocol.common;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import app.navigation2.JsonModel;

/**
 * A bridge reply carrying an error code (0 for success), a message and a JSON object payload.
 */
public class WebDataJsonObjectResponse extends JsonModel {
    @SerializedName("error")
    public final int error;

    @SerializedName("errorMessage")
    public final String errorMessage;

    @SerializedName("data")
    public final JsonObject data;

    public WebDataJsonObjectResponse(int error, String errorMessage, JsonObject data) {
        this.error = error;
        this.errorMessage = errorMessage;
        this.data = data;
    }
}
