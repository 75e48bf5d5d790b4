/*
 * Wraps a single Toast under the JSON key toast; withToast assigns it and returns this for
 * chaining.
 */
package com.dalveren.web.sdk.bridge.protocol.toast;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ShowToastRequest {

    @SerializedName("toast")
    @Expose
    public Toast toast;

    public Toast getToast() {
        return toast;
    }

    public ShowToastRequest withToast(Toast toast) {
        this.toast = toast;
        return this;
    }
}
