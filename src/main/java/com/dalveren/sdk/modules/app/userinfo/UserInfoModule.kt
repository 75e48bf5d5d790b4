package com.dalveren.sdk.modules.app.userinfo

/**
 * The host app's side of the SDK registry: who is logged in.
 */
interface UserInfoModule {

    /**
     * Callers treat null as "no user".
     */
    fun getUserInfoData(): UserInfoData?
}
