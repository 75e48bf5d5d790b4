package com.dalveren.web.sdk.bridge.protocol.toast;

import o9.a;
import o9.c;

public class ShowToastRequest {

    @c("toast")
    @a
    public Toast toast;

    public Toast getToast() {
        return toast;
    }

    /**
     * Returns this same instance so calls can be chained.
     */
    public ShowToastRequest withToast(Toast toast) {
        this.toast = toast;
        return this;
    }
}
