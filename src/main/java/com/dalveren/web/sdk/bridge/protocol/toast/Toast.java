package com.dalveren.web.sdk.bridge.protocol.toast;

import o9.a;
import o9.c;

/**
 * The with methods return this for chaining; the set methods return nothing.
 */
public class Toast {

    @a
    @c("iconUri")
    public String iconUri;

    @a
    @c("message")
    public String message;

    /**
     * Primitive, so it stays 0 when never assigned.
     */
    @a
    @c("duration")
    public int duration;

    @a
    @c("iconType")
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
