/*
 * Mutable record of one tracking event, holding a numeric type code, tag, event name, error code,
 * duration and bundle identity. Its fields are public and also exposed through getters and
 * setters. toJsonString renders a brace-delimited summary that leaves out optional fields that are
 * unset.
 */
package com.dalveren.react.sdk.tracker;

import android.text.TextUtils;

public class TrackEventData {
    /**
     * NO_BUNDLE_NAME is null, so passing it makes toJsonString drop both bundle fields.
     */
    public static final String NO_BUNDLE_NAME = null;
    public static final int NO_BUNDLE_VERSION = 0;

    public int type;

    public String tag;

    public String event;

    public String errorCode;

    public long duration;

    public String bundleName;

    public String bundleVersion;

    /**
     * The error code starts as the UNKNOW code, an empty string, which toJsonString treats as
     * absent.
     */
    public TrackEventData(
            int type, String tag, String event) {
        this.errorCode = TrackEventEnum.ErrorCode.UNKNOW.getCode();
        this.type = type;
        this.tag = tag;
        this.event = event;
    }

    public TrackEventData(int type, String tag, String event, String errorCode, long duration, String bundleName, String bundleVersion) {
        // This default is overwritten a few lines later by the errorCode argument, so a null
        // argument leaves errorCode null.
        this.errorCode = TrackEventEnum.ErrorCode.UNKNOW.getCode();
        this.type = type;
        this.tag = tag;
        this.event = event;
        this.errorCode = errorCode;
        this.duration = duration;
        this.bundleName = bundleName;
        this.bundleVersion = bundleVersion;
    }

    public int getType() {
        return type;
    }

    public String getTag() {
        return tag;
    }

    public String getEvent() {
        return event;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public long getDuration() {
        return duration;
    }

    public String getBundleName() {
        return bundleName;
    }

    public String getBundleVersion() {
        return bundleVersion;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setBundleName(String bundleName) {
        this.bundleName = bundleName;
    }

    public void setBundleVersion(String bundleVersion) {
        this.bundleVersion = bundleVersion;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    /**
     * Values are wrapped in single quotes, so the output is not strict JSON. For example, tag
     * "LoadBundle", event "Common", errorCode "0", duration 0 and a null bundleName give
     * {tag='LoadBundle',event='Common', errorCode='0'}.
     */
    public String toJsonString() {
        StringBuilder builder = new StringBuilder();
        builder.append("{");
        builder.append("tag='").append(this.tag).append("'");
        builder.append(",event='").append(this.event).append("'");
        if (!TextUtils.isEmpty(this.errorCode) && !TextUtils.equals(this.errorCode, TrackEventEnum.ErrorCode.UNKNOW.getCode())) {
            builder.append(", errorCode='").append(this.errorCode).append("'");
        }

        // Duration is written only when positive, so a zero or negative duration is omitted.
        if (this.duration > 0L) {
            builder.append(", duration=").append(this.duration);
        }

        // Bundle name and version are written together or not at all, and both must be non-empty.
        if (!TextUtils.isEmpty(this.bundleName) && !TextUtils.isEmpty(this.bundleVersion)) {
            builder.append(", bundleName='").append(this.bundleName).append("'");
            builder.append(", bundleVersion='").append(this.bundleVersion).append("'");
        }

        builder.append("}");
        return builder.toString();
    }
}
