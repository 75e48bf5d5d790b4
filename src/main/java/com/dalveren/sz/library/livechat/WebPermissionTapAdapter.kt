/*
 * Permission popup adapter for DefaultWebActivity, the same mapping as
 * LiveChatPermissionTapAdapter. Granted flags and request codes are passed through, with null
 * replaced by empty lists. NONE and CANCEL keep their meaning, and any other PopupTapAction
 * becomes SETTINGS.
 */
package com.dalveren.sz.library.livechat

import com.dalveren.addon.permissions.proto.PopupTapAction
import com.dalveren.sz.livechatcontainer.manager.webviewfilepicker.IPermissionProvider
import app.permission.PopupPermissionHandler

class WebPermissionTapAdapter(
    val callback: IPermissionProvider.PermissionCallback
) : PopupPermissionHandler.PopupCallback {
    override fun onResult(
        granted: List<Boolean>?,
        requestCodes: List<Int>?,
        action: PopupTapAction
    ) {
        // The else branch also covers any PopupTapAction values added later, sending them as
        // SETTINGS.
        when (action) {
            PopupTapAction.NONE -> callback.onPopupTap(
                granted.orEmpty(),
                requestCodes.orEmpty(),
                IPermissionProvider.PopupTapAction.NONE
            )
            PopupTapAction.CANCEL -> callback.onPopupTap(
                granted.orEmpty(),
                requestCodes.orEmpty(),
                IPermissionProvider.PopupTapAction.CANCEL
            )
            else -> callback.onPopupTap(
                granted.orEmpty(),
                requestCodes.orEmpty(),
                IPermissionProvider.PopupTapAction.SETTINGS
            )
        }
    }
}
