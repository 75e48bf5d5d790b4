package com.dalveren.react.sdk.bridge.protocol

import app.navigation2.JsonModel

/**
 * The answer to a permission check or request from JS: one flag per asked permission group, in
 * the order asked (true when every permission of the group is granted).
 */
class ReactPermissionResponse(val permissionResults: List<Boolean>) : JsonModel()
