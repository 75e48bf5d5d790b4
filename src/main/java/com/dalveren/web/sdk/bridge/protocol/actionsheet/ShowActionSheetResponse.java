/*
 * Reports which action sheet button was tapped as an index that is set once in the constructor and
 * never changes.
 */
package com.dalveren.web.sdk.bridge.protocol.actionsheet;

import app.navigation2.JsonModel;

public class ShowActionSheetResponse extends JsonModel {
    public final int btnIndexTapped;

    public ShowActionSheetResponse(int btnIndexTapped) {
        this.btnIndexTapped = btnIndexTapped;
    }

    public int getBtnIndexTapped() {
        return btnIndexTapped;
    }
}
