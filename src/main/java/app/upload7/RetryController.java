/*
 * Decides whether a failed upload attempt may be tried again, from the USSException and the
 * caller's retry count. It keeps no per-request state.
 */
package app.upload7;

import android.util.Log;

import com.dalveren.sz.common.ussupload.exception.USSException;

import java.io.InterruptedIOException;
import java.net.SocketTimeoutException;

import javax.net.ssl.SSLException;

/**
 * 重试控制器是无状态，外部有状态
 */

public class RetryController {
    /**
     * With 2, counts 0 and 1 allow retries, so a request runs at most three times.
     */
    public int maxRetries = 2;

    public RetryController(int maxRetries) {
        this.maxRetries = maxRetries;
    }

    public boolean shouldRetry(USSException ussException, int requestRetryCount) {
        try {
            if(requestRetryCount >= maxRetries) {
                return false;
            }
            //服务器错误可以重试
            if (ussException.getType() == 1) {
                return ussException.getStatusCode() == 408 || (ussException.getStatusCode() >= 500 && ussException.getStatusCode() != 579); //超时 或 服务器错误
            }
            //任务被取消无法重试
            if (ussException.getStatusCode() == 1017) {
                return false;
            }
            // Other failures retry unless the cause is an interruption other than a socket
            // timeout, an illegal argument or an SSL error. A failure with no cause retries too.
            if (null != ussException.getCause()) {
                Exception e = (Exception) ussException.getCause();

                if (e instanceof InterruptedIOException &&
                        !(e instanceof SocketTimeoutException)) {
                    Log.e("USSRetryController", "[shouldRetry] - is interrupted!");
                    return false;
                }
                if (e instanceof IllegalArgumentException) {
                    return false;
                }
                if (e instanceof SSLException) {
                    return false;
                }

                Log.d("USSRetryController", "shouldRetry - " + ussException.toString());
                ussException.getCause().printStackTrace();

            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
