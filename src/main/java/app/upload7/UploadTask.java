/*
 * Runs one HTTP request on the calling thread, reports results through callbacks and retries
 * failed attempts by calling itself again. Each attempt checks the shared CancelState, builds an
 * OkHttp request from the HttpRequest, stores the call so it can be cancelled, executes it and
 * parses the body. Failures become USSExceptions that RetryController judges. On retry, progress
 * already reported is subtracted. The last attempt calls onError and throws its exception.
 */
package app.upload7;

import android.util.Log;

import com.dalveren.sz.picuploadsdk.exception.USSException;

import java.io.InterruptedIOException;
import java.util.concurrent.Callable;

import app.result.BaseResult;
import app.result.ResponseCallback;
import app.result.UploadError;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class UploadTask<T extends BaseResult>
        implements Callable<T> {
    public ResponseCallback<T> callback;
    public HttpRequest request;
    public UploadTaskParams params;
    public OkHttpClient client;
    public RetryController retryController;
    /**
     * All attempts of this task share this count. It rises before each recursive retry, and
     * RetryController compares it with its limit.
     */
    public int retryCount = 0;

    public UploadTask(HttpRequest request,
                      ResponseCallback<T> callback,
                      UploadTaskParams params,
                      int maxRetryCount) {
        Log.e("USSHttpRequestTask", "maxRetryCount: " + maxRetryCount);
        this.request = request;
        this.callback = callback;
        this.params = params;
        this.retryController = new RetryController(maxRetryCount);
        // The client is read once here, so a later change to params does not affect this task.
        this.client = params.getClient();
    }

    @Override
    public T call() throws Exception {
        T response = null;
        USSException exception = null;
        Call call = null;
        Response okHttpResponse = null;
        // Set just before recursing, so if the nested attempt throws, this frame rethrows without
        // calling onError a second time.
        boolean retried = false;
        try {
            Log.w("USSHttpRequestTask", " call  start");
            try {
                // A cancelled task fails before any request is built, and the resulting exception
                // is turned into code 1017 below.
                if (params.getCancelState() != null &&
                        params.getCancelState().isCancelled()) {
                    throw new InterruptedIOException("the task is cancelled");
                }

                Request.Builder builder = new Request.Builder().url(request.getUrl());
                for (String key : request.getHeaders().keySet()) {
                    builder = builder.addHeader(key, request.getHeaders().get(key));
                }

                // The header value doubles as the upload body's media type. A request with neither
                // bytes nor a form body gets no body.
                String contentType = (String) request.getHeaders().get("Content-Type");
                if (request.getBody() != null) {
                    builder = builder.method(request.getMethod(),new UploadRequestBody(request, request.getBody(), contentType,
                            params.getProgressCallback()));
                } else if (request.getFormBody() != null) {
                    builder = builder.method(request.getMethod().toString(), request.getFormBody());
                }
                Request okHttpRequest = builder.build();
                Log.w("USSHttpRequestTask", " request  start  UploadData() " +okHttpRequest.toString() );
                call = client.newCall(okHttpRequest);
                // Storing the call lets CancelState.cancel() abort it while execute() blocks.
                if (params.getCancelState() != null) {
                    params.getCancelState().setCall(call);
                }
                okHttpResponse = call.execute();
                // The body is parsed before the status is checked, so the parsed result serves
                // both success and error. A parse failure becomes code 2003.
                response = callback.parseResponse(okHttpResponse);
                Log.w("USSHttpRequestTask", " response.isSuccessful() " + okHttpResponse.isSuccessful()
                        + "  response.code " + okHttpResponse.code() + "  message " + okHttpResponse.message());
                if (okHttpResponse.isSuccessful()) {
                    if (params.getResultCallback() != null)
                        params.getResultCallback().onSuccess(params.getData(), response);
                    return response;
                } else {
                    // For these codes the status code comes from the parsed body, otherwise from
                    // HTTP. For example, a 503 keeps 503, which RetryController retries.
                    if (okHttpResponse.code() == 400 || okHttpResponse.code() == 403 || okHttpResponse.code() == 404 || okHttpResponse.code() == 413 || okHttpResponse.code() == 500) {
                        exception = new USSException(1, response.getStatusCode(), response.getErrorCode(), response.getMessage());
                    } else {
                        exception = new USSException(1, okHttpResponse.code(), response.getErrorCode(), response.getMessage());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure here, including parse errors and the cancelled check above, becomes
                // type 0 code 2003. The cause carried is e.getCause(), or e itself when it has
                // none, and RetryController inspects that.
                exception = new USSException(0, 2003, null, Log.getStackTraceString(e),
                        e.getCause() != null ? e.getCause() : e);
            } finally {
                // Runs for every attempt, closing the response and marking the state done, before
                // the retry decision.
                if (params.getCancelState() != null) {
                    params.getCancelState().setDone(true);
                }
                if (okHttpResponse != null) {
                    okHttpResponse.close();
                }
            }

            //执行异常时
            if ((call != null && call.isCanceled()) ||                  //okHTTPCall被cancel
                    (params.getCancelState() != null &&
                            params.getCancelState().isCancelled())) {   //任务被cancel
                // Whatever the failure, a cancelled call or task becomes code 1017, which
                // RetryController never retries.
                exception = new USSException(0, 1017,
                        null, "Task is cancelled!", exception.getCause());
            }

            boolean shouldRetry = retryController.shouldRetry(exception, retryCount);
            Log.e("USSHttpRequestTask", "shouldRetry: " + shouldRetry + "  requestRetryCount " + retryCount);
            if (shouldRetry) {
                retryCount++;
                // Since progress is reported in increments, the bytes sent on the failed attempt
                // are reported back as negative before resending, for example -4096 after 4096
                // bytes.
                if (params.getProgressCallback() != null &&
                        params.getData() instanceof ProgressHttpRequest &&
                        request.getBodyLength() > 0) {
                    params.getProgressCallback().onProgress(
                            params.getData(), -request.getBodyLength(), 0);
                    Log.e("USSHttpRequestTask", "[run] - retry, progress: "
                            + (-request.getBodyLength()));
                }
                retried = true;
                return call();
            }

            if (params.getResultCallback() != null) {
                // response is null when the attempt failed before parsing.
                params.getResultCallback().onError(params.getData(), response);
            }
        } catch (Throwable t) {
            // 任务执行过程中出现意外异常时，上报错误后重新抛出
            if (!retried && params.getResultCallback() != null) {
                // Reached when a callback or the nested attempt throws. Only a frame that did not
                // retry reports here.
                UploadError error = new UploadError();
                error.setStatusCode(2003);
                error.message = Log.getStackTraceString(t);
                params.getResultCallback().onError(params.getData(), error);
            }
            throw t;
        }

        // Every unsuccessful path that is not retried ends here, after onError.
        throw exception;
    }
}
