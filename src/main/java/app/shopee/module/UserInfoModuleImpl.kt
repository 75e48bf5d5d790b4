/*
 * Hands the SDK a UserInfoData holding one user id. The id starts at a fixed literal until
 * setUserId replaces it, and each call builds a fresh object.
 */
package app.shopee.module

import com.dalveren.sdk.modules.app.userinfo.UserInfoData
import com.dalveren.sdk.modules.app.userinfo.UserInfoModule

/**
 * interface UserInfoModule {
 *     fun getUserInfoData() : UserInfoData
 * }
 */
/**
 * 文件用途：Shopee 适配层文件。
 */
class UserInfoModuleImpl: UserInfoModule {
    private var userId: Long = 123123L

    override fun getUserInfoData(): UserInfoData {
        return UserInfoData.Builder().run{
            userId(userId)
            build()
        }
    }

    fun setUserId(userId: Long) {
        this.userId = userId
    }
}
