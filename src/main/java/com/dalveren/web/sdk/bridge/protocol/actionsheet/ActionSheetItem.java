/*
 * Describes one action sheet button as a title and an integer type, both exposed to Gson under the
 * keys title and type.
 */
package com.dalveren.web.sdk.bridge.protocol.actionsheet;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.navigation2.JsonModel;

public class ActionSheetItem extends JsonModel {
    @SerializedName("title")
    @Expose
    public String title;

    @SerializedName("type")
    @Expose
    public int type;

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }
}
