/*
 * Wraps one PopUp under the JSON key popUp; withPopUp assigns it and returns the same instance so
 * calls can be chained.
 */
package com.dalveren.web.sdk.bridge.protocol.popup;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ShowPopupRequest {

    @Expose
    @SerializedName("popUp")
    public PopUp popUp;

    public PopUp getPopUp() {
        return popUp;
    }

    public ShowPopupRequest withPopUp(PopUp popUp) {
        this.popUp = popUp;
        return this;
    }
}
