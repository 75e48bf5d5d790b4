/*
 * Describes how a loading indicator is shown: an optional title plus mask and fullscreen flags,
 * each exposed to Gson under its own name. When left unset, the booleans are false and title is
 * null, and the setters let native code build a request directly.
 */
package com.dalveren.web.sdk.bridge.protocol.loading;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.navigation2.JsonModel;

public class ShowLoadingRequest extends JsonModel {
    @SerializedName("title")
    @Expose
    public String title;

    @SerializedName("mask")
    @Expose
    public boolean mask;

    @SerializedName("fullscreen")
    @Expose
    public boolean fullscreen;

    public String getTitle() {
        return title;
    }

    public boolean isFullscreen() {
        return fullscreen;
    }

    public boolean isMask() {
        return mask;
    }

    public void setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
    }

    public void setMask(boolean mask) {
        this.mask = mask;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
