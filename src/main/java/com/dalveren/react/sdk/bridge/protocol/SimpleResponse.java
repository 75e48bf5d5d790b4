package com.dalveren.react.sdk.bridge.protocol;

import app.navigation2.JsonModel;

/**
 * A bare answer to JS: a status code (1 done, 0 not).
 */
public class SimpleResponse extends JsonModel {
    public final int status;

    public SimpleResponse(int status) {
        this.status = status;
    }

    public static SimpleResponse with(int status) {
        return new SimpleResponse(status);
    }
}
