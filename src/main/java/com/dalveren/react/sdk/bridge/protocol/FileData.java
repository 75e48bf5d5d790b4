package com.dalveren.react.sdk.bridge.protocol;

import app.navigation2.JsonModel;

/**
 * A text file read for JS: its content and status 1, or no content and status 0.
 */
public class FileData extends JsonModel {
    public final String data;
    public final int status;

    public FileData(String data, int status) {
        this.data = data;
        this.status = status;
    }
}
