package app.permission

import android.app.Activity
import com.dalveren.addon.permissions.proto.PopupTapAction

/**
 * Popup 权限处理接口。
 */
interface PopupPermissionHandler {

    /**
     * 请求弹窗所需权限。
     *
     * @param act 当前 Activity
     * @param permissions 权限请求信息
     * @param callback 权限结果回调
     */
    fun requestPermission(act: Activity, permissions: PermissionRequest2, callback: PopupCallback)

    /**
     * 权限结果回调接口。
     */
    interface PopupCallback {
        /**
         * 权限申请完成。
         *
         * @param permArr 各权限的结果
         * @param permReq 申请的权限 code 列表
         * @param tapAction 用户点击动作
         */
        fun onResult(permArr: List<Boolean>?, permReq: List<Int>?, tapAction: PopupTapAction)
    }
}
