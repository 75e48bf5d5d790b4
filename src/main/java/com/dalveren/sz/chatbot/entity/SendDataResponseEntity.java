/*
 * Holds a reply as a raw Gson JsonObject plus an error code and message, read through plain
 * getters.
 */
package com.dalveren.sz.chatbot.entity;

import com.google.gson.JsonObject;

import app.json.JsonModel;

public class SendDataResponseEntity extends JsonModel {
    /**
     * SUCCESS and FAILURE give names for comparing error; an error that was never set stays 0 and
     * so reads as SUCCESS.
     */
    public static final int SUCCESS = 0;
    public static final int FAILURE = 1;

    public JsonObject data;

    public int error;

    public String errorMessage;

    public JsonObject getData() {
        return data;
    }

    public int getError() {
        return error;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setData(JsonObject data) {
        this.data = data;
    }

    public void setError(int error) {
        this.error = error;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
