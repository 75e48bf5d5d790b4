/*
 * Carries a list of permission name strings to check; the constructor stores the list reference
 * exactly as it is passed.
 */
package com.dalveren.web.sdk.bridge.protocol.permissions;

import java.util.List;

public class CheckPermissionRequest {

    public final List<String> permissionList;

    public CheckPermissionRequest(List<String> permissionList) {
        this.permissionList = permissionList;
    }

    public List<String> getPermissionList() {
        return permissionList;
    }

}
