/*
 * Carries device information as an untyped JSON element under the key deviceinfo_LF, so its inner
 * structure passes through without a fixed Java model.
 */
package com.dalveren.web.sdk.bridge.protocol.deviceinfo;

import com.google.gson.JsonElement;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.navigation2.JsonModel;

public class DeviceInfo extends JsonModel {
    @SerializedName("deviceinfo_LF")
    @Expose
    public JsonElement deviceinfo_LF;

    public JsonElement getDeviceinfo_LF() {
        return deviceinfo_LF;
    }

    public void setDeviceinfo_LF(JsonElement deviceinfo_LF) {
        this.deviceinfo_LF = deviceinfo_LF;
    }
}
