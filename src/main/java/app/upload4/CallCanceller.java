/*
 * Shares cancellation state for one request across threads through volatile fields. cancel()
 * cancels the attached okhttp Call, if any, and also sets a flag, so isCancelled() stays true even
 * for a call attached afterwards; a call cancelled directly on okhttp counts too. The stop flag is
 * separate, and isAborted() is true when either one holds.
 */
package app.upload4;

import okhttp3.Call;

public class CallCanceller {
    public volatile Call call;
    
    public volatile boolean cancelled;
    
    public volatile boolean stopped;

    
    public void cancel() {
        if (this.call != null) {
            this.call.cancel();
        }
        this.cancelled = true;
    }

    
    public boolean isCancelled() {
        boolean callCancelled;
        boolean result = false;
        if (this.call != null) {
            callCancelled = this.call.isCanceled();
        } else {
            callCancelled = false;
        } 
        if (this.cancelled || callCancelled)
            result = true; 
        return result;
    }

    
    public boolean isStopped() {
        return this.stopped;
    }

    
    public void setCall(Call call) {
        this.call = call;
    }

    
    public void setStopped(boolean stopped) {
        this.stopped = stopped;
    }

    
    public boolean isAborted() {
        return (isCancelled() || isStopped());
    }
}
