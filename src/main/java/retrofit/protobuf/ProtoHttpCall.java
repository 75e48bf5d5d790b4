/*
 * Adapts a Retrofit Call whose body is a Model.Result envelope into an HttpCall that yields the
 * payload as T. Both enqueue and execute call beforeExecute on the RequestReporter first, then
 * pass the response to parseResponse. That method rejects cancelled calls, failing responses and
 * non-zero envelope codes, unpacks getData() into responseType and reports the outcome. Transport,
 * cancellation, HTTP and envelope errors reach the reporter through failWithError, along with
 * extras built from the delegate's request. Asynchronous results are delivered on
 * callbackExecutor.
 */
package retrofit.protobuf;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.protobuf.InvalidProtocolBufferException;
import com.dalveren.sz.szhttp.HttpError;
import com.dalveren.sz.szhttp.adapter.protobuf.Model;
import com.dalveren.sz.szhttp.dto.Result;

import da.a1_2;

import app.logging3.AppLogger;
import app.http2.HttpUtils;

import java.util.concurrent.Executor;

import okhttp3.Request;

import retrofit2.Callback;
import retrofit2.Response;

import httpcall.HttpCall;
import httpcall.HttpCallback;
import httpcall.RequestReporter;
import retrofit2.Call;

public final class ProtoHttpCall<T>
        implements HttpCall<T> {

    /**
     * Used only to serialize the payload for the report sent when callback validation fails.
     */
    public static final Gson gson = new Gson();
    public final Executor callbackExecutor;
    public final Call<Model.Result> delegate;
    public final RequestReporter errorReporter;
    /**
     * Raw class passed to unpack; the caller's T must match it, because the unpacked value is cast
     * to T unchecked.
     */
    public final Class responseType;

    public ProtoHttpCall(Executor callbackExecutor, Call<Model.Result> delegate,
                          Class responseType,
                          RequestReporter errorReporter) {
        this.callbackExecutor = callbackExecutor;
        this.delegate = delegate;
        this.errorReporter = errorReporter;
        this.responseType = responseType;
    }

    @Override
    public void enqueue(final HttpCallback<T> callback) {
        errorReporter.beforeExecute(delegate.request(), null);
        delegate.o(
                new Callback<Model.Result>() {
                    @Override
                    public void onResponse(@NonNull Call<Model.Result> call,
                                           @NonNull final Response<Model.Result> response) {
                        // Both outcomes run on callbackExecutor, so parseResponse and the callback
                        // execute there too.
                        callbackExecutor.execute(() -> {
                            try {
                                // Passing the callback lets parseResponse run isValid and decide
                                // between reporting success and reporting a failure.
                                callback.onSuccess(parseResponse(response, callback));
                            } catch (HttpError error) {
                                callback.onError(error);
                            }
                        });
                    }

                    @Override
                    public void onFailure(@NonNull Call<Model.Result> call,
                                          @NonNull final Throwable t) {
                        callbackExecutor.execute(() -> {
                            final HttpError error = HttpError.from(t)
                                    .request(delegate.request());
                            // A transport failure is reported here, after the caller has already
                            // received onError.
                            callback.onError(error);
                            failWithError(error);
                        });
                    }
                });
    }

    public final void failWithError(HttpError error) {
        errorReporter.fail(error.httpCode(), error.bizCode(), error.clientCode(), error.errorMsg(),
                HttpUtils.buildReporterExtra(originalRequest(), error));
    }

    @Override
    public void cancel() {
        delegate.cancel();
    }

    /**
     * Synchronous path: an exception while sending becomes an HttpError that is reported and
     * thrown. A received response goes to parseResponse without a callback, so no isValid check
     * runs and success is reported directly.
     */
    @Override
    public T execute() throws HttpError {
        Response<Model.Result> response;
        try {
            errorReporter.beforeExecute(delegate.request(), null);
            response = delegate.execute();
        } catch (Exception e) {
            HttpError error = HttpError.from(e)
                    .request(delegate.request());
            failWithError(error);
            throw error;
        }
        try {
            return parseResponse(response, null);
        } catch (HttpError error) {
            throw error;
        }
    }

    @Override
    public boolean isCanceled() {
        return delegate.isCanceled();
    }

    @Override
    public HttpCall<T> clone() {
        return new ProtoHttpCall<>(this.callbackExecutor, this.delegate.clone(), this.responseType,
                this.errorReporter);
    }

    public Request originalRequest() {
        return delegate.request();
    }

    public final T parseResponse(@NonNull Response<Model.Result> response, @Nullable HttpCallback<T> callback)
            throws HttpError {
        try {
            // Checks run in order: cancelled, then the response test, then the envelope code; each
            // failure is reported before it is thrown.
            if (isCanceled()) {
                HttpError error = HttpError.fromCanceled()
                        .request(delegate.request());
                failWithError(error);
                throw error;
            }
            if (!response.f()) {
                HttpError error = HttpError.from(response)
                        .request(delegate.request());
                failWithError(error);
                throw error;
            }
            final Model.Result result = response.a();
            // Only code 0 counts as success. A body with code 5 and message m becomes a Result
            // with err_code 5 and err_msg m, which is turned into the error. A null body yields an
            // error built from the response itself.
            if (result == null || result.getCode() != 0) {
                HttpError error;
                if (result != null) {
                    // auto transform application error to HttpError
                    Result bizResult = new Result<>();
                    bizResult.err_code = result.getCode();
                    bizResult.err_msg = result.getMessage();
                    error = HttpError.from(bizResult)
                            .request(delegate.request());
                } else {
                    error = HttpError.from(response).request(delegate.request());
                }
                failWithError(error);
                throw error;
            }
            a1_2 data;
            try {
                // An unpack failure is thrown without going through failWithError.
                data = result.getData()
                        .unpack((Class<a1_2>) responseType);
            } catch (InvalidProtocolBufferException e) {
                throw HttpError.from(e).request(delegate.request());
            }
            if (callback != null) {
                // A payload that fails isValid is still returned. The reporter gets a fail with
                // client code -1 and the payload as JSON.
                if (!callback.isValid((T) data)) {
                    errorReporter.fail(response.b(), result.getCode(), -1, "data validate error",
                            gson.toJson(result.getData()));
                } else {
                    errorReporter.success();
                }
            } else {
                errorReporter.success();
            }
            return (T) data;
        } catch (Throwable e) {
            AppLogger.error(e, "ProtoHttpCallImpl#parseResponse");
            throw HttpError.from(e);
        }
    }
}
