/*
 * Tags each OkHttp call with an id built from the clock and logs its request, its response or
 * error, and its duration through DefaultRequestLogger. nextRequestId keeps ids strictly
 * increasing under a lock, and intercept uses one id for every log line of a call.
 */
package app.net.trace;

import app.net.logging.DefaultRequestLogger;
import app.net.logging.RequestLogger;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.Interceptor;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

public class TracingInterceptor implements Interceptor {

    public final RequestLogger logger;

    public final DateFormat dateFormat;

    public final AtomicLong lastId;

    public TracingInterceptor() {
        this.logger = new DefaultRequestLogger();
        // The pattern renders day, 12-hour clock hour, minutes, seconds and milliseconds as digits
        // only, so the text parses as a long.
        this.dateFormat = new SimpleDateFormat("ddhhmmssSSS", Locale.US);
        this.lastId = new AtomicLong();
    }

    public final synchronized String nextRequestId() {
        long id = Long.parseLong(dateFormat.format(new Date()));
        long nextId = this.lastId.get();

        // 始终递增
        if (id > nextId) {
            nextId = id;
        } else {
            // When the clock value is not larger, as within the same millisecond, the previous id
            // plus one is used: last 5031530123 and time 5031530123 give 5031530124.
            nextId += 1;
        }

        lastId.set(nextId);
        // 用36进制压缩数字
        return Long.toString(nextId, 36);
    }

    @NotNull
    @Override
    public Response intercept(Chain chain) throws IOException {
        String requestId = nextRequestId();
        long start = System.currentTimeMillis();

        // 请求前置处理
        logger.logRequest(requestId, chain.request());

        try {
            Response response = chain.proceed(chain.request());
            // 请求后置处理
            logger.logResponse(requestId, response);
            logger.logDuration(requestId, System.currentTimeMillis() - start);
            return response;
        } catch (Exception e) {
            logger.logError(requestId, e);
            logger.logDuration(requestId, System.currentTimeMillis() - start);
            // The error and duration are logged first, then the same exception is rethrown to the
            // caller.
            throw e;
        }
    }
}
