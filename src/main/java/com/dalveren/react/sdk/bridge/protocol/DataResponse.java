/*
 * Generic JSON model for bridge replies: an int error code, a non-null error message and a
 * non-null data payload. The factories fill in defaults: success variants use code 0 and an empty
 * message, and the error variants without a code use 1. Every variant without a data argument
 * shares the single emptyJsonable instance.
 */
package com.dalveren.react.sdk.bridge.protocol;

import androidx.annotation.NonNull;

import app.navigation2.JsonModel;

/**
 * T only types the factory results; the data field is declared as JsonModel, so the payload's type
 * is not tied to T.
 */
public class DataResponse<T extends JsonModel> extends JsonModel {
    /**
     * One shared empty payload, so responses built without data still never hold null.
     */
    public static final JsonModel emptyJsonable = new JsonModel(){};
    public final int error;
    @NonNull
    public final String errorMessage;
    @NonNull
    public final JsonModel data;

    public DataResponse(int error, @NonNull JsonModel data, @NonNull String errorMessage) {
        this.error = error;
        this.errorMessage = errorMessage;
        this.data = data;
    }

    public static <T extends JsonModel> DataResponse<T> success() {
        return new DataResponse<>(0, emptyJsonable, "");
    }

    public static <T extends JsonModel> DataResponse<T> error() {
        return error(1, "");
    }

    public static <T extends JsonModel> DataResponse<T> error(@NonNull String errorMessage) {
        return error(1, errorMessage);
    }

    public static <T extends JsonModel> DataResponse<T> error(int error, @NonNull String errorMessage) {
        return new DataResponse<>(error, emptyJsonable, errorMessage);
    }

    public static <T extends JsonModel> DataResponse<T> success(
            @NonNull T data) {
        return new DataResponse<>(0, data, "");
    }

    /**
     * Custom code plus payload, with an empty message.
     */
    public static <T extends JsonModel> DataResponse<T> error(
            int error,
            @NonNull T data) {
        return new DataResponse<>(error, data, "");
    }

    public static <T extends JsonModel> DataResponse<T> error(
            int error,
            @NonNull T data,
            @NonNull String errorMessage) {
        return new DataResponse<>(error, data, errorMessage);
    }
}
