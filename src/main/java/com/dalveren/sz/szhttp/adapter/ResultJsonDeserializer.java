/*
 * Gson deserializer that turns a JSON object into a Result whose error code and message may appear
 * under many field names. Each group of names is checked in a fixed order and the first non-null
 * one wins, so a payload with both code and err_code uses code. The data member is deserialized
 * through the caller's context using the Result's first type argument. A failure there is rethrown
 * as the same Gson exception class, with the target type and raw data added to its message.
 */
package com.dalveren.sz.szhttp.adapter;

import android.util.Log;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.dalveren.sz.szhttp.dto.Result;

import app.logging3.AppLogger;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;

public class ResultJsonDeserializer implements JsonDeserializer<Result<?>> {
    public static String TAG = ResultJsonDeserializer.class.getSimpleName();

    @Override public Result<?> deserialize(JsonElement json, Type typeOfT,
                                           JsonDeserializationContext context) throws JsonParseException {
        Result<Object> result = new Result<>();
        // getAsJsonObject throws IllegalStateException when the element is not an object, such as
        // a bare array or primitive.
        JsonObject jsonObject = json.getAsJsonObject();
        // The error code may come under any of several field names
        if (hasNonNullMember(jsonObject, "code")) {
            // getAsInt accepts numbers and numeric strings; anything else throws, and unlike the
            // message block below nothing here catches it.
            result.err_code = jsonObject.get("code").getAsInt();
        } else if (hasNonNullMember(jsonObject, "status")) {
            result.err_code = jsonObject.get("status").getAsInt();
        } else if (hasNonNullMember(jsonObject, "error")) {
            result.err_code = jsonObject.get("error").getAsInt();
        } else if (hasNonNullMember(jsonObject, "error_code")) {
            result.err_code = jsonObject.get("error_code").getAsInt();
        } else if (hasNonNullMember(jsonObject, "err_code")) {
            result.err_code = jsonObject.get("err_code").getAsInt();
        } else if (hasNonNullMember(jsonObject, "errCode")) {
            result.err_code = jsonObject.get("errCode").getAsInt();
        } else if (hasNonNullMember(jsonObject, "errorCode")) {
            result.err_code = jsonObject.get("errorCode").getAsInt();
        } else if (hasNonNullMember(jsonObject, "errorcode")) {
            result.err_code = jsonObject.get("errorcode").getAsInt();
        } else if (hasNonNullMember(jsonObject, "errcode")) {
            result.err_code = jsonObject.get("errcode").getAsInt();
        } else {
            // No known error code field: log the payload and default to 0
            result.err_code = 0;
            // The exception is built only to get a stack trace for the log; it is never thrown.
            Log.e(TAG, Log.getStackTraceString(new JsonParseException("json:" + json)));
        }

        // Any failure reading a message, such as a field holding an object or array, falls back to
        // an empty message plus a warning, so a bad message never fails the whole parse.
        try {
            if (hasNonNullMember(jsonObject, "msg")) {
                result.err_msg = jsonObject.get("msg").getAsString();
            } else if (hasNonNullMember(jsonObject, "message")) {
                result.err_msg = jsonObject.get("message").getAsString();
            } else if (hasNonNullMember(jsonObject, "error_msg")) {
                result.err_msg = jsonObject.get("error_msg").getAsString();
            } else if (hasNonNullMember(jsonObject, "err_msg")) {
                result.err_msg = jsonObject.get("err_msg").getAsString();
            } else if (hasNonNullMember(jsonObject, "errMsg")) {
                result.err_msg = jsonObject.get("errMsg").getAsString();
            } else if (hasNonNullMember(jsonObject, "errorMsg")) {
                result.err_msg = jsonObject.get("errorMsg").getAsString();
            } else if (hasNonNullMember(jsonObject, "errormsg")) {
                result.err_msg = jsonObject.get("errormsg").getAsString();
            } else if (hasNonNullMember(jsonObject, "errormessage")) {
                result.err_msg = jsonObject.get("errormessage").getAsString();
            } else if (hasNonNullMember(jsonObject, "errmsg")) {
                result.err_msg = jsonObject.get("errmsg").getAsString();
            } else {
                // Empty rather than null, so a reply without a message still yields a usable
                // string.
                result.err_msg = "";
            }
        } catch (Throwable e) {
            result.err_msg = "";
            AppLogger.warn(TAG, Log.getStackTraceString(e));
        }

        // A raw Result type, not parameterized, leaves data null even when the JSON has it,
        // because no target type is known.
        if (hasNonNullMember(jsonObject, "data") && typeOfT instanceof ParameterizedType) {
            Type actualType = getTypeArgument(0, (ParameterizedType) typeOfT);
            try {
                result.data = context.deserialize(jsonObject.get("data"), actualType);
            } catch (JsonParseException ex) {
                String message = ex.getMessage() + ", deserialize " + actualType + ", data:" + jsonObject.get("data");
                // Subclasses are tested first so the rethrown exception keeps the original's
                // class, since JsonIOException and JsonSyntaxException both extend
                // JsonParseException.
                if (ex instanceof JsonIOException) {
                    throw new JsonIOException(message, ex);
                } else if (ex instanceof JsonSyntaxException) {
                    throw new JsonSyntaxException(message, ex);
                } else {
                    throw new JsonParseException(message, ex);
                }
            }
        }

        return result;
    }

    /**
     * Example: for Result<? extends List<String>> index 0 yields List<String>, the wildcard's
     * first upper bound; for Result<?> it yields Object.
     */
    public static Type getTypeArgument(int index, ParameterizedType parameterizedType) {
        Type[] typeArguments = parameterizedType.getActualTypeArguments();
        if (index < 0 || index >= typeArguments.length) {
            throw new IllegalArgumentException("Index " + index + " not in range [0,"
                    + typeArguments.length + ") for " + parameterizedType);
        }
        Type result = typeArguments[index];
        return result instanceof WildcardType
                ? ((WildcardType) result).getUpperBounds()[0]
                : result;
    }

    /**
     * Treats an explicit JSON null like an absent field, so a null code falls through to the next
     * candidate name.
     */
    public static boolean hasNonNullMember(JsonObject jsonObject, String memberName) {
        return jsonObject != null
                && jsonObject.has(memberName)
                && !(jsonObject.get(memberName) instanceof JsonNull);
    }
}
