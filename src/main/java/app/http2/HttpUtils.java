/*
 * Helpers for the HTTP call layer. They build a JSON summary of a failed request for error
 * reports, read small request bodies as text, and fetch the request that actually went over the
 * network. They also create ParameterizedType objects for HttpCall<X> and Result<X> at runtime.
 * Each of the three request helpers returns null rather than throwing, and the first two log the
 * exception.
 */
package app.http2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.dalveren.sz.szhttp.HttpError;
import com.dalveren.sz.szhttp.dto.Result;

import app.logging3.AppLogger;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

import httpapi.HttpCall;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

import netcall.ApiResponse;

public class HttpUtils {
    public static final Gson GSON = new Gson();

    /**
     * The JSON holds url, headers as a multimap, and body. errCode and errMsg are added only when
     * an error is given. HashMap leaves the key order unspecified.
     */
    public static String buildReporterExtra(Request networkRequest, HttpError error) {
        if (networkRequest == null) {
            return null;
        }
        try {
            Map<String, Object> map = new HashMap<>();
            map.put("url", networkRequest.url().url());
            map.put("headers", networkRequest.headers().toMultimap());
            map.put("body", readRequestBody(networkRequest));
            if (error != null) {
                map.put("errCode", error.errorCode());
                map.put("errMsg", error.getMessage());
            }
            return GSON.toJson(map);
        } catch (Throwable t) {
            AppLogger.error(t, "#getReporterExtra");
            return null;
        }
    }

    public static String readRequestBody(Request request) {
        Buffer buffer = null;
        try {
            if (request != null && request.body() != null) {
                RequestBody body = request.body();

                // Bodies of 4096 bytes or more give null. OkHttp reports an unknown length as -1,
                // so such a body passes this check and is read in full.
                if (body.contentLength() < 4096) {
                    buffer = new Buffer();
                    body.writeTo(buffer);
                    // The content type's charset is used, with the platform default when none is
                    // declared. A null content type throws here, which is caught and logged, and
                    // the result is null.
                    String result = buffer.readString(body.contentType().charset(Charset.defaultCharset()));

                    return result;
                }
            }

            return null;
        } catch (Throwable t) {
            AppLogger.error(t, "getRequestBody");
        } finally {
            // The buffer is closed on every path, including after an exception.
            if (buffer != null) {
                buffer.close();
            }
        }
        return null;
    }

    public static Request getNetworkRequest(@NonNull ApiResponse<?> response) {
        try {
            // networkResponse is null when no network exchange produced the response, and then
            // null is returned.
            Response response1 = response.rawResponse().networkResponse();
            if (response1 != null) {
                return response1.request();
            }
        } catch (Throwable ignore) {

        }

        return null;
    }

    /**
     * For example, parameterizedHttpCall(User.class) stands for HttpCall<User>, with no owner
     * type.
     */
    public static Type parameterizedHttpCall(final Type type) {
        return new ParameterizedType() {
            @Override
            @NonNull
            public Type[] getActualTypeArguments() {
                return new Type[]{type};
            }

            @Override
            @NonNull
            public Type getRawType() {
                return HttpCall.class;
            }

            @Override
            @Nullable
            public Type getOwnerType() {
                return null;
            }
        };
    }

    /**
     * Used by CallAdapter.responseType, so Result<User> is what the converter is asked to decode
     * for a declared HttpCall<User>.
     */
    public static Type parameterizedResult(final Type type) {
        return new ParameterizedType() {
            @Override
            @NonNull
            public Type[] getActualTypeArguments() {
                return new Type[]{type};
            }

            @Override
            @NonNull
            public Type getRawType() {
                return Result.class;
            }

            @Override
            @Nullable
            public Type getOwnerType() {
                return null;
            }
        };
    }
}
