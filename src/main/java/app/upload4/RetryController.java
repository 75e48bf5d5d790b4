/*
 * Decides whether a failed upload may be tried again, given the error and the number of retries
 * already made. The retry cap is checked first. Type 1 errors are judged by status code alone.
 * Other errors are refused for status 1017 or for certain causes, and allowed otherwise. Any
 * exception thrown while deciding yields false.
 */
package app.upload4;

import com.dalveren.sz.common.ussupload.exception.USSException;

import java.io.InterruptedIOException;
import java.net.SocketTimeoutException;

import javax.net.ssl.SSLException;

import app.logging4.LogFacade;

public class RetryController {
    public int maxRetries = 2;

    public RetryController(int maxRetries) {
        this.maxRetries = maxRetries;
    }

    
    public boolean shouldRetry(USSException error, int retryCount) {
        try {
            boolean retry = false, retryStatus = false;
            // With maxRetries 2, counts 0 and 1 may retry and 2 stops, so at most two retries
            // follow the first attempt.
            if (retryCount >= this.maxRetries)
                return false;
            if (error.getType() == 1) {
                // Retries 408 and any status of 500 or above except 579; e.g. 503 retries, while
                // 404 and 579 do not.
                if (error.getStatusCode() == 408 || (error.getStatusCode() >= 500 && error.getStatusCode() != 579))
                    retryStatus = true;
                return retryStatus;
            }
            if (error.getStatusCode() == 1017)
                return false;
            if (error.getCause() != null) {
                // A cause that is not an Exception, such as an Error, fails this cast, and the
                // catch below returns false.
                Exception cause = (Exception) error.getCause();
                // SocketTimeoutException is itself an InterruptedIOException but is excluded here,
                // so it falls through and is retried.
                if (cause instanceof InterruptedIOException && !(cause instanceof SocketTimeoutException)) {
                    LogFacade.warn("USSRetryController", "[shouldRetry] - is interrupted!");
                    return false;
                }
                if (cause instanceof IllegalArgumentException)
                    return false;
                if (cause instanceof SSLException)
                    return false;
                LogFacade.debug("USSRetryController", "shouldRetry - " + error.toString());
                error.getCause().printStackTrace();
            }
            retry = true;
            return retry;
        } catch (Exception exception) {
            exception.printStackTrace();
            return false;
        }
    }
}
