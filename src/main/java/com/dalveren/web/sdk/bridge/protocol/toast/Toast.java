/*
 * Describes a toast by its message, icon URI, icon type and duration, each serialized under a JSON
 * key of the same name.
 */
package com.dalveren.web.sdk.bridge.protocol.toast;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Toast {

    @Expose
    @SerializedName("iconUri")
    public String iconUri;

    @Expose
    @SerializedName("message")
    public String message;

    /**
     * A primitive int, so it stays 0 unless it is set or present in the parsed JSON.
     */
    @Expose
    @SerializedName("duration")
    public int duration;

    @Expose
    @SerializedName("iconType")
    public String iconType;

    public int getDuration() {
        return duration;
    }

    public String getIconType() {
        return iconType;
    }

    public String getIconUri() {
        return iconUri;
    }

    public String getMessage() {
        return message;
    }

    /**
     * setDuration and setIconUri return nothing, while withIconType and withMessage return this,
     * so only the latter two can be chained.
     */
    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setIconUri(String iconUri) {
        this.iconUri = iconUri;
    }

    public Toast withIconType(String iconType) {
        this.iconType = iconType;
        return this;
    }

    public Toast withMessage(String message) {
        this.message = message;
        return this;
    }
}
