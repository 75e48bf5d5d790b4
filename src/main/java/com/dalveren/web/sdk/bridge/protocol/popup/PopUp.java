package com.dalveren.web.sdk.bridge.protocol.popup;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The popup a page asks for: its title, message and the texts of its two buttons. The with
 * methods return this for chaining.
 */
public class PopUp {

    @Expose
    @SerializedName("title")
    public String title;

    @Expose
    @SerializedName("message")
    public String message;

    @Expose
    @SerializedName("okText")
    public String okText;

    @Expose
    @SerializedName("cancelText")
    public String cancelText;

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getOkText() {
        return okText;
    }

    public String getCancelText() {
        return cancelText;
    }

    public PopUp withTitle(String title) {
        this.title = title;
        return this;
    }

    public PopUp withMessage(String message) {
        this.message = message;
        return this;
    }

    public PopUp withOkText(String okText) {
        this.okText = okText;
        return this;
    }

    public PopUp withCancelText(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }
}
