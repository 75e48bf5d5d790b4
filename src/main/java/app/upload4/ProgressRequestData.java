/*
 * Adds to RequestData2 an int attempt field and a progress callback whose type parameter is this
 * class, so a report can hand back this same request object.
 */
package app.upload4;

import app.callback4.ProgressCallback;

public class ProgressRequestData extends RequestData2 {
    public int attempt;
    public ProgressCallback<ProgressRequestData> callback;

    
    public ProgressCallback<ProgressRequestData> getCallback() {
        return this.callback;
    }

    
    public void setCallback(ProgressCallback<ProgressRequestData> callback) {
        this.callback = callback;
    }
}
