/*
 * Adapts a Retrofit Call to HttpCall. Both enqueue and execute call RequestReporter.beforeExecute,
 * run the delegate, and pass the response through parseResponse. That method turns cancellation, a
 * non-2xx status, a null body or a nonzero error code into an HttpError, and reports each outcome
 * to the reporter. Asynchronous results are handed to the callback on the given executor. The
 * error code and message are read by reflection from field names on the body's class.
 */
package welvitor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.dalveren.sz.szhttp.HttpError;
import com.dalveren.sz.szhttp.dto.Result;

import httpcall.HttpCall;
import httpcall.HttpCallback;
import httpcall.RequestReporter;
import app.http2.HttpUtils;
import app.logging3.AppLogger;

import java.lang.reflect.Field;
import java.util.concurrent.Executor;

import okhttp3.Request;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * HttpCall implementation on top of a Retrofit call whose body is a Wire message.
 */
public final class WireHttpCall<T> implements HttpCall<T> {
    /**
     * Every enqueue callback, success or failure, runs on this executor.
     */
    public final Executor executor;
    public final Call<T> delegate;
    public final RequestReporter reporter;

    /**
     * Used only to serialize a body that fails callback validation into the failure report.
     */
    public static final Gson gson = new Gson();

    public WireHttpCall(Executor callbackExecutor, Call<T> delegate, RequestReporter reporter) {
        executor = callbackExecutor;
        this.delegate = delegate;
        this.reporter = reporter;
    }

    @Override
    public void enqueue(HttpCallback<T> callback) {
        // The start is reported before the request is queued, so each later success or fail report
        // pairs with it.
        reporter.beforeExecute(delegate.request(), null);
        delegate.enqueue(new Callback<T>() {
            @Override
            @SuppressWarnings("unchecked")
            public void onResponse(@NonNull Call<T> call, @NonNull final Response<T> response) {
                executor.execute(() -> {
                    try {
                        // parseResponse has already reported success or failure to the reporter by
                        // the time onSuccess or onError runs.
                        T data = (T) parseResponseOf(WireHttpCall.this, response, callback);
                        callback.onSuccess(data);
                    } catch (HttpError error) {
                        callback.onError(error);
                    }
                });
            }

            @Override
            public void onFailure(@NonNull Call<T> call, @NonNull final Throwable t) {
                executor.execute(() -> {
                    // On transport failure, the caller is notified first and the reporter after,
                    // with the error tagged with the delegate's request.
                    HttpError error = HttpError.from(t).request(delegate.request());
                    callback.onError(error);
                    notifyFailure(WireHttpCall.this, delegate.request(), error);
                });
            }
        });
    }

    @Override
    public void cancel() {
        delegate.cancel();
    }

    @Override
    public T execute() throws HttpError {
        Response<T> response;
        try {
            // beforeExecute sits inside the try, so an exception it throws takes the same
            // report-and-throw path as a failed execute.
            reporter.beforeExecute(delegate.request(), null);
            response = delegate.execute();
        } catch (Exception e) {
            HttpError error = HttpError.from(e).request(delegate.request());
            reportError(delegate.request(), error);
            throw error;
        }
        try {
            // No callback is passed, so synchronous calls skip the validate step.
            return parseResponse(response, null);
        } catch (HttpError e) {
            // Already reported inside parseResponse against the network request taken from the
            // response.
            throw e;
        }
    }

    @Override
    public boolean isCanceled() {
        return delegate.isCanceled();
    }

    @Override
    public HttpCall<T> clone() {
        // The delegate's clone is a new, unexecuted call; the executor and reporter are shared
        // with this instance.
        return new WireHttpCall<>(executor, delegate.clone(), reporter);
    }

    // Parsing response
    public final T parseResponse(@NonNull Response<T> response, @Nullable HttpCallback<T> callback)
            throws HttpError {
        try {

            // Cancellation is checked first, so a response that arrives after cancel() still
            // fails.
            if (isCanceled()) {
                HttpError error = HttpError.fromCanceled().request(delegate.request());
                // The error is tagged with the delegate's request, but the report uses the network
                // request that HttpUtils takes from the response.
                reportError(HttpUtils.getNetworkRequest(response), error);
                throw error;
            }

            if (!response.isSuccessful()) {
                HttpError error = HttpError.from(response).request(delegate.request());
                reportError(HttpUtils.getNetworkRequest(response), error);
                throw error;
            }

            T data = response.body();
            // A null body gives -9999; a body with none of the looked-up fields makes getErrCode
            // throw IllegalStateException, which the outer catch turns into an HttpError without a
            // reporter call.
            int errCode = getErrCode(data);

            // E.g. a body whose error field holds 1001 becomes a Result with err_code 1001, that
            // body's message and the body itself, and HttpError.from(resultData) carries it.
            if (data == null || errCode != 0) {
                Result<T> resultData = new Result<>();
                resultData.err_code = errCode;
                if (data != null) {
                    resultData.err_msg = getErrMsg(data);
                }
                resultData.data = data;
                HttpError error;
                // A null body takes its error from the response alone, with no request attached.
                if (data == null) {
                    error = HttpError.from(response);
                } else {
                    error = HttpError.from(resultData).request(delegate.request());
                }
                reportError(HttpUtils.getNetworkRequest(response), error);
                throw error;
            }

            if (callback != null) {
                // A body that fails validation is reported with client code -1 and its JSON form,
                // yet it is still returned, so the caller's onSuccess runs and reporter.success()
                // is skipped.
                if (!callback.validate(data)) {
                    reporter.fail(response.code(), errCode, -1, "data validate error", gson.toJson(data));
                    return data;
                }
            }
            reporter.success();
            return data;
        } catch (Throwable throwable) {
            AppLogger.error(throwable, "WireHttpCallImpl#parseResponse");
            throw HttpError.from(throwable);
        }
    }

    /**
     * Maps the HttpError's HTTP, business and client codes and its message onto reporter.fail,
     * with extra details built from the request.
     */
    public final void reportError(Request request, HttpError error) {
        reporter.fail(error.httpCode(), error.bizCode(), error.clientCode(),
                error.errorMsg(), HttpUtils.buildReporterExtra(request, error));
    }

    public static void notifyFailure(WireHttpCall call, Request request, HttpError error) {
        call.reportError(request, error);
    }

    public static Object parseResponseOf(WireHttpCall call, Response<?> response, HttpCallback callback) throws HttpError {
        return call.parseResponse(response, callback);
    }

    /**
     * Looks only at fields declared on the body's own class. err_code is tried first, and code
     * only if err_code is absent; errCode, errcode, errorCode, errorcode and error_code are then
     * each tried in turn, each found field replacing the earlier one, and status only when none
     * matched. A class with both err_code and errorCode is therefore read through errorCode.
     */
    public static int getErrCode(Object result) {
        if (result == null) {
            return -9999;
        } else {
            Class<?> clazz = result.getClass();
            Field errCodeField = null;

            try {
                errCodeField = clazz.getDeclaredField("err_code");
            } catch (NoSuchFieldException ignored) {
            }

            if (errCodeField == null) {
                try {
                    errCodeField = clazz.getDeclaredField("code");
                } catch (NoSuchFieldException ignored) {
                }
            }

            try {
                errCodeField = clazz.getDeclaredField("errCode");
            } catch (NoSuchFieldException ignored) {
            }

            try {
                errCodeField = clazz.getDeclaredField("errcode");
            } catch (NoSuchFieldException ignored) {
            }

            try {
                errCodeField = clazz.getDeclaredField("errorCode");
            } catch (NoSuchFieldException ignored) {
            }

            try {
                errCodeField = clazz.getDeclaredField("errorcode");
            } catch (NoSuchFieldException ignored) {
            }

            try {
                errCodeField = clazz.getDeclaredField("error_code");
            } catch (NoSuchFieldException ignored) {
            }

            if (errCodeField == null) {
                try {
                    errCodeField = clazz.getDeclaredField("status");
                } catch (NoSuchFieldException ignored) {
                }
            }

            if (errCodeField != null) {
                try {
                    // The field must be accessible without setAccessible and must hold an Integer;
                    // an IllegalAccessException is printed and then falls through to the
                    // IllegalStateException below.
                    return (int) errCodeField.get(result);
                } catch (
                        IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
            throw new IllegalStateException("无法解析响应的err_code object:" + result);
        }
    }

    /**
     * Uses the same last-match-wins lookup as getErrCode: err_msg through errorMessage are each
     * tried in turn, and message, then err_message, are used only when nothing matched yet.
     * Returns "" for a null body, when no field matches or when access fails; the value found is
     * cast to String.
     */
    public static String getErrMsg(Object result) {
        if (result == null) {
            return "";
        } else {
            Class<?> clazz = result.getClass();
            Field errMsgField = null;

            try {
                errMsgField = clazz.getDeclaredField("err_msg");
            } catch (NoSuchFieldException ignored) {
            }

            try {
                errMsgField = clazz.getDeclaredField("errMsg");
            } catch (NoSuchFieldException ignored) {
            }

            try {
                errMsgField = clazz.getDeclaredField("errMessage");
            } catch (NoSuchFieldException ignored) {

            }

            try {
                errMsgField = clazz.getDeclaredField("errmsg");
            } catch (NoSuchFieldException ignored) {
            }

            try {
                errMsgField = clazz.getDeclaredField("error_msg");
            } catch (NoSuchFieldException ignored) {
            }

            try {
                errMsgField = clazz.getDeclaredField("error_message");
            } catch (NoSuchFieldException ignored) {
            }

            try {
                errMsgField = clazz.getDeclaredField("errorMessage");
            } catch (NoSuchFieldException ignored) {
            }

            if (errMsgField == null) {
                try {
                    errMsgField = clazz.getDeclaredField("message");
                } catch (NoSuchFieldException ignored) {
                }
            }

            if (errMsgField == null) {
                try {
                    errMsgField = clazz.getDeclaredField("err_message");
                } catch (NoSuchFieldException ignored) {
                }
            }

            if (errMsgField != null) {
                try {
                    return (String) errMsgField.get(result);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
            return "";
        }
    }
}
