package com.dalveren.sz.livechatcontainer.manager.webviewfilepicker

import android.app.Activity

/**
 * Asks the host screen for permissions before the web page's file picker opens. The callback gets
 * one granted flag per requested permission, the codes that were requested, and what the user
 * tapped on the permission popup.
 */
interface IPermissionProvider {
    fun requestPermissions(activity: Activity, permissions: List<String>, callback: PermissionCallback)

    interface PermissionCallback {
        fun onPopupTap(granted: List<Boolean>, requested: List<Int>, action: PopupTapAction)
    }

    enum class PopupTapAction {
        NONE,
        CANCEL,
        SETTINGS
    }
}
