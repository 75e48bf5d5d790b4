package com.dalveren.react.sdk.bridge.protocol;

import com.google.gson.JsonObject;

import app.navigation2.JsonConfig;

/**
 * What a React page's pop sends: how many pages to close and the result data (JSON text) for the
 * page below.
 */
public class PopData {
    public static final PopData EMPTY = new PopData();

    public int count;
    public String data;

    public int getCount() {
        return count;
    }

    public String getData() {
        return data;
    }

    public JsonObject getDataAsJson() {
        return data == null ? new JsonObject() : JsonConfig.parser.parse(data).getAsJsonObject();
    }
}
