package com.dalveren.web.sdk.bridge.protocol.popup;

import o9.a;
import o9.c;

public class ShowPopupResponse {

    @a
    @c("buttonClicked")
    public Integer buttonClicked = 2;

    public Integer getButtonClicked() {
        return buttonClicked;
    }

    public ShowPopupResponse withButtonClicked(Integer buttonClicked) {
        this.buttonClicked = buttonClicked;
        return this;
    }
}
