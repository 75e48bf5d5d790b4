/*
 * Wraps a result for the web side as an integer error code, a message and a data model, each with
 * a fixed JSON name. The factories fill in defaults: code 0 means success, and the forms that take
 * no code use 1. Data defaults to the shared emptyJsonable and the message to an empty string, so
 * the factories never leave a field null.
 */
package com.dalveren.web.sdk.bridge.internal;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import app.navigation2.JsonModel;

/**
 * T only limits what the factories accept; the data field itself is held as plain JsonModel.
 */
public class WebDataResponse<T extends JsonModel> extends JsonModel {
    @SerializedName("error")
    public final int error;

    @SerializedName("errorMessage")
    @NonNull
    public final String errorMessage;

    @SerializedName("data")
    @NonNull
    public final JsonModel data;

    public WebDataResponse(int error, @NonNull JsonModel data, @NonNull String errorMessage) {
        this.error = error;
        this.data = data;
        this.errorMessage = errorMessage;
    }

    /**
     * One anonymous, field-less instance that every response without data reuses.
     */
    public static final JsonModel emptyJsonable = new JsonModel() {};

    public static <T extends JsonModel> WebDataResponse<T> error() {
        return new WebDataResponse<T>(1, emptyJsonable, "");
    }

    public static <T extends JsonModel> WebDataResponse<T> success() {
        return new WebDataResponse<T>(0, emptyJsonable, "");
    }

    public static <T extends JsonModel> WebDataResponse<T> error(@NonNull String errorMessage) {
        return new WebDataResponse<T>(1, emptyJsonable, errorMessage);
    }

    public static <T extends JsonModel> WebDataResponse<T> success(@NonNull T data) {
        return new WebDataResponse<T>(0, data, "");
    }

    public static <T extends JsonModel> WebDataResponse<T> error(int error, @NonNull String errorMessage) {
        return new WebDataResponse<T>(error, emptyJsonable, errorMessage);
    }

    public static <T extends JsonModel> WebDataResponse<T> error(int error, @NonNull T data) {
        return new WebDataResponse<T>(error, data, "");
    }

    public static <T extends JsonModel> WebDataResponse<T> error(int error, @NonNull T data, @NonNull String errorMessage) {
        return new WebDataResponse<T>(error, data, errorMessage);
    }
}
