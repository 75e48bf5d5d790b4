/*
 * Wraps a Call2 whose body is Result<T>, hands back the data field on success, and turns failures
 * into HttpError while reporting each outcome to a RequestReporter. Both enqueue and execute call
 * beforeExecute first. Every response then passes through parseResponse, which calls either fail
 * or success on the reporter. In the asynchronous path, both results and errors are posted to
 * callbackExecutor before the callback sees them.
 */
package app.http2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.dalveren.sz.szhttp.HttpError;
import com.dalveren.sz.szhttp.dto.Result;

import app.logging3.AppLogger;

import java.util.concurrent.Executor;

import httpapi.HttpCall;
import httpapi.HttpCallback;
import httpapi.RequestReporter;
import okhttp3.Request;

import netcall.ApiResponse;
import netcall.Call2;
import netcall.ResponseCallback;

public final class HttpCallImpl<T> implements HttpCall<T> {
    /**
     * data字段转json，用于上报
     */
    public static final Gson GSON = new Gson();

    public final Executor callbackExecutor;
    public final Call2<Result<T>> delegateCall;
    public final RequestReporter callHelper;

    public HttpCallImpl(Executor callbackExecutor, Call2<Result<T>> delegateCall, RequestReporter callHelper) {
        this.callbackExecutor = callbackExecutor;
        this.delegateCall = delegateCall;
        this.callHelper = callHelper;
    }

    @Override
    public void enqueue(final HttpCallback<T> callback) {
        callHelper.beforeExecute(delegateCall.request(), null);
        delegateCall.enqueue(new ResponseCallback<Result<T>>() {
            @Override
            public void onResponse(@NonNull Call2<Result<T>> call, @NonNull ApiResponse<Result<T>> response) {
                // Parsing and the callback both run on the executor, so parse errors arrive
                // through onError on that thread as well.
                callbackExecutor.execute(() -> {
                    try {
                        callback.onSuccess(parseResponse(response, callback));
                    } catch (HttpError error) {
                        callback.onError(error);
                    }

                });
            }

            @Override
            public void onFailure(@NonNull Call2<Result<T>> call, @NonNull Throwable t) {
                callbackExecutor.execute(() -> {
                    // A transport failure is reported after the callback runs, and uses the
                    // original request, because no network response exists to read it from.
                    HttpError error = HttpError.from(t).request(delegateCall.request());
                    callback.onError(error);
                    notifyFailure(HttpCallImpl.this, delegateCall.request(), error);
                });
            }
        });
    }

    /**
     * Static bridge used by the anonymous callback to reach the instance's reportError.
     */
    public static void notifyFailure(HttpCallImpl instance, Request request, HttpError error) {
        instance.reportError(request, error);
    }

    @Override
    public void cancel() {
        delegateCall.cancel();
    }

    public final T parseResponse(@NonNull ApiResponse<Result<T>> response, @Nullable HttpCallback<T> callback) throws HttpError {
        try {
            // Cancellation is checked first, so a canceled call fails even if its response came
            // back successful.
            if (isCanceled()) {
                HttpError httpError = HttpError.fromCanceled().request(delegateCall.request());
                reportError(HttpUtils.getNetworkRequest(response), httpError);
                throw httpError;
            }

            if (!response.isSuccessful()) {
                HttpError httpError = HttpError.from(response).request(delegateCall.request());
                reportError(HttpUtils.getNetworkRequest(response), httpError);
                throw httpError;
            }

            Result<T> result = response.body();
            // A present body with a nonzero err_code becomes a business error built from the
            // Result. A missing body is built from the raw response instead.
            if (result == null || result.err_code != 0) {
                HttpError httpError = (result == null ? HttpError.from(response) : HttpError.from(result)).request(delegateCall.request());
                reportError(HttpUtils.getNetworkRequest(response), httpError);
                throw httpError;
            }

            // A failed validation is reported with client code -1 and the data as JSON, yet the
            // data is still returned and onSuccess still runs.
            if (callback != null && !callback.isValid(result.data)) {
                callHelper.fail(
                        response.code(),
                        result.err_code,
                        -1,
                        "data validate error",
                        GSON.toJson(result.data)
                );
                return result.data;
            }
            // Reached when every check passes. In execute this includes skipping validation,
            // because no callback is passed.
            callHelper.success();
            return result.data;
        } catch (Throwable t) {
            // An HttpError thrown above has already been reported, so it is rethrown unchanged.
            // Any other throwable is logged and wrapped without going to the reporter.
            if (t instanceof HttpError) {
                throw (HttpError) t;
            } else {
                AppLogger.error(t, "HttpCallImpl" + '#' + "parseResponse");
                throw HttpError.from(t);
            }
        }
    }

    /**
     * The extra is built from the network request and is null when that request is unavailable.
     */
    public final void reportError(Request networkRequest, HttpError httpError) {
        callHelper.fail(
                httpError.httpCode(),
                httpError.bizCode(),
                httpError.clientCode(),
                httpError.errorMsg(),
                HttpUtils.buildReporterExtra(networkRequest, httpError)
        );
    }

    @Override
    public T execute() throws HttpError {
        ApiResponse<Result<T>> response;
        try {
            // beforeExecute sits inside the try, so an exception it throws is also converted and
            // reported.
            callHelper.beforeExecute(delegateCall.request(), null);
            response = delegateCall.execute();
        } catch (Exception e) {
            HttpError httpError = HttpError.from(e).request(delegateCall.request());
            reportError(delegateCall.request(), httpError);
            throw httpError;
        }
        try {
            return parseResponse(response, null);
        } catch (HttpError h) {
            throw h;
        }
    }

    @Override
    public boolean isCanceled() {
        return delegateCall.isCanceled();
    }

    @Override
    public HttpCall<T> clone() {
        // The clone gets a fresh delegateCall and shares the reporter.
        return new HttpCallImpl<>(callbackExecutor, delegateCall.clone(), callHelper);
    }
}
