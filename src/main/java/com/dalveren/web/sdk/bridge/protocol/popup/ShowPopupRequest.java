package com.dalveren.web.sdk.bridge.protocol.popup;

import o9.a;
import o9.c;

public class ShowPopupRequest {

    @a
    @c("popUp")
    public PopUp popUp;

    public PopUp getPopUp() {
        return popUp;
    }

    /**
     * Returns this same instance so calls can be chained.
     */
    public ShowPopupRequest withPopUp(PopUp popUp) {
        this.popUp = popUp;
        return this;
    }
}
