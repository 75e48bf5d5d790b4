/*
 * Carries the text for a popup and the permission names to request. Both fields are final and set
 * once by the constructor, which stores the list reference as passed.
 */
package com.dalveren.web.sdk.bridge.protocol.permissions;

import java.util.List;

public class RequestPermissionRequest {

    public final String popupText;

    public final List<String> permissionList;

    public RequestPermissionRequest(String popupText, List<String> permissionList) {
        this.popupText = popupText;
        this.permissionList = permissionList;
    }

    public List<String> getPermissionList() {
        return permissionList;
    }

    public String getPopupText() {
        return popupText;
    }
}
