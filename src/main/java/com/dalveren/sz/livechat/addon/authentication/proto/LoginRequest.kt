package com.dalveren.sz.livechat.addon.authentication.proto

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c

/**
 * Kept through code shrinking. redirectPath and acquisitionSource may be null; hidePopup and
 * redirectTab are Ints, not Booleans.
 */
@Keep
data class LoginRequest(
    @c("hidePopup")
    val hidePopup: Int,
    @c("redirectTab")
    val redirectTab: Int,
    @c("redirectPath")
    val redirectPath: String?,
    /**
     * 用户登录来源
     */
    @c("acquisitionSource")
    val acquisitionSource: String?,
    @c("hideHelp")
    val hideHelp: Boolean,
    @c("hideSignup")
    val hideSignup: Boolean,
    @c("hideThirdParty")
    val hideThirdParty: Boolean,
    @c("showMainSubAccount")
    val showMainSubAccount: Boolean,

    ) {
}
