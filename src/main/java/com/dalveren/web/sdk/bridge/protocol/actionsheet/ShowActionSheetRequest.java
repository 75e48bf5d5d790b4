/*
 * Carries a request to show an action sheet: a sheet title and an ordered list of ActionSheetItem
 * buttons, read from the JSON keys sheetTitle and items.
 */
package com.dalveren.web.sdk.bridge.protocol.actionsheet;

import java.util.ArrayList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.navigation2.JsonModel;

public class ShowActionSheetRequest extends JsonModel {
    @SerializedName("sheetTitle")
    @Expose
    public String sheetTitle;

    @SerializedName("items")
    @Expose
    public ArrayList<ActionSheetItem> items;

    public ArrayList<ActionSheetItem> getItems() {
        return items;
    }

    public String getSheetTitle() {
        return sheetTitle;
    }
}
