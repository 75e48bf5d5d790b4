/*
 * Translates a permission popup result into the live chat SDK's callback. Null lists become empty
 * lists. NONE and CANCEL map to the same names, and every other action becomes SETTINGS.
 */
package com.dalveren.sz.library.livechat

import com.dalveren.addon.permissions.proto.PopupTapAction
import com.dalveren.sz.livechatcontainer.manager.webviewfilepicker.IPermissionProvider
import app.permission.PopupPermissionHandler

    class LiveChatPermissionTapAdapter(
        val callback: IPermissionProvider.PermissionCallback
    ): PopupPermissionHandler.PopupCallback {
        override fun onResult(
            granted: List<Boolean>?,
            requestCodes: List<Int>?,
            action: PopupTapAction
        ) {
            when(action) {
                // Each branch passes the same lists. Only the IPermissionProvider action differs.
                PopupTapAction.NONE -> callback.onPopupTap(granted.orEmpty(), requestCodes.orEmpty(), IPermissionProvider.PopupTapAction.NONE)
                PopupTapAction.CANCEL -> callback.onPopupTap(granted.orEmpty(), requestCodes.orEmpty(), IPermissionProvider.PopupTapAction.CANCEL)
                else -> callback.onPopupTap(granted.orEmpty(), requestCodes.orEmpty(), IPermissionProvider.PopupTapAction.SETTINGS)
            }
        }
    }
