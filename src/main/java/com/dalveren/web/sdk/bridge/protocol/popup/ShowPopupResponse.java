/*
 * Reports which popup button was clicked, under the JSON key buttonClicked.
 */
package com.dalveren.web.sdk.bridge.protocol.popup;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ShowPopupResponse {

    /**
     * Starts at 2, so a response never given another value reports 2. Being an Integer, it can
     * also be set to null.
     */
    @Expose
    @SerializedName("buttonClicked")
    public Integer buttonClicked = 2;

    public Integer getButtonClicked() {
        return buttonClicked;
    }

    public ShowPopupResponse withButtonClicked(Integer buttonClicked) {
        this.buttonClicked = buttonClicked;
        return this;
    }
}
