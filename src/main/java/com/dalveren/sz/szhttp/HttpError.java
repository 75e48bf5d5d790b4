/*
 * Wraps a failed HTTP call as a checked exception that can carry a transport cause, the Retrofit
 * response, the decoded Result body and the OkHttp request. Its accessors pick a code and message
 * from whichever part is set. They prefer the Result body, then an HTTP status of 400 or more,
 * then a code derived from the cause. Static from factories build it, and request() attaches the
 * request fluently afterwards.
 */
package com.dalveren.sz.szhttp;

import androidx.annotation.NonNull;

import com.dalveren.sz.szhttp.dto.Result;

import java.io.IOException;

import app.error.ErrorCodes;

import okhttp3.Request;

import retrofit2.Response;

public class HttpError extends Exception {
    public static final int ERR_CLIENT_NO_NETWORK = -3;
    public static final int ERR_CLIENT_WRONG_DATA = -1;
    /**
     * Three constants share -1, so a code of -1 alone does not tell which part was missing.
     */
    public static final int ERR_NO_BIZ_CODE = -1;
    public static final int ERR_NO_HTTP_CODE = -1;

    public static final String TAG = "HttpError";
    public static final long serialVersionUID = 1L;
    public Response<?> response;
    public Request request;
    public Result<?> result;
    public HttpError(Throwable throwable) {
        super(throwable);
    }
    /**
     * Builds the message from the response: a fixed text when it is null, a prefixed text when
     * the response is successful, otherwise its toString.
     */
    public static <T> HttpError from(Response<?> response) {
        return new HttpError(response);
    }
    public static <T> HttpError from(Result<T> result) {
        return new HttpError(result);
    }
    public static HttpError from(Throwable t) {
        // Returns an existing HttpError unchanged rather than nesting it as the cause of another.
        return t instanceof HttpError ? (HttpError) t : new HttpError(t);
    }

    public HttpError(Response<?> response) {
        super(response == null ? "response is null" : (response.isSuccessful() ? "BE返回的数据为空：" + response : response.toString()));
        this.response = response;
    }

    /**
     * Leaves the exception message null; getMessage is overridden to read err_msg from the result
     * instead.
     */
    public HttpError(Result<?> result) {
        this.result = result;
    }

    public static HttpError fromCanceled() {
        return HttpError.from(newCanceledException());
    }

    public static IOException newCanceledException() {
        return new IOException("Canceled");
    }
    public HttpError request(Request request) {
        this.request = request;
        return this;
    }

    /**
     * Example: with no result and a 404 response this returns 404; with a 200 response httpCode is
     * under 400, so the code falls through to clientCode.
     */
    public int errorCode() {
        if (result != null) {
            return result.err_code;
        } else if (httpCode() >= 400) {
            return httpCode();
        } else {
            return clientCode();
        }
    }

    public int bizCode() {
        if (result != null) {
            return result.err_code;
        } else {
            return ERR_NO_BIZ_CODE;
        }
    }

    public int httpCode() {
        if (response != null) {
            return response.code();
        } else {
            return ERR_NO_HTTP_CODE;
        }
    }

    /**
     * When built from a response or result there is no cause, so getCause is null here and the
     * outcome rests on ErrorCodes.
     */
    public int clientCode() {
        return ErrorCodes.toErrorCode(getCause());
    }

    public String errorMsg() {
        if (result != null) {
            return result.err_msg;
        } else {
            return super.getMessage();
        }
    }

    /**
     * Delegates to errorMsg, which reads super.getMessage, so the override does not recurse.
     */
    @Override public String getMessage() {
        return errorMsg();
    }

    /**
     * Gives the same text as errorMsg, since both prefer err_msg and otherwise use the exception
     * message.
     */
    public String hint() {
        if (result != null) {
            return result.err_msg;
        } else {
            return getMessage();
        }
    }

    @NonNull
    @Override public String toString() {
        return "HttpError{" +
                "throwable=" + getCause() +
                ", request=" + request +
                ", response=" + response +
                ", result=" + result +
                '}';
    }
}
