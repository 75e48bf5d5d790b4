/*
 * Shares cancellation between the thread running an upload and any thread cancelling it, through
 * volatile fields. cancel() cancels the stored OkHttp call if one is set and raises the flag, and
 * isCancelled also reports a call that was cancelled directly.
 */
package app.upload7;

import okhttp3.Call;

/**
 * 用于取消OkHttp请求
 */
public class CancelState {
    public volatile Call call;
    public volatile boolean cancelled;
    public volatile boolean done;

    public void cancel() {
        if (call != null) {
            call.cancel();
        }
        cancelled = true;
    }

    public boolean isCancelled() {
        boolean isCallCanceled = call != null && call.isCanceled();
        return cancelled || isCallCanceled;
    }

    public boolean isDone() {
        return done;
    }

    public void setCall(Call call) {
        this.call = call;
    }

    public void setDone(boolean done) {
        this.done = done;
    }

    public boolean isAborted() {
        return isCancelled() || isDone();
    }
}
