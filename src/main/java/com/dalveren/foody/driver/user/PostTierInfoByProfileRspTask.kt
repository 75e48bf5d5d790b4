/*
 * Works out whether to show the tier entrance, and the tier-level info, from a profile response
 * that has already been fetched. It then publishes the results into UserManager's two holders.
 * run() switches to the main dispatcher and checks the area id. It fetches the show-tier flag on
 * the IO dispatcher and, only when that flag is true, fetches the tier-entrance info using the
 * profile's tier level. Each return path writes both showTierLiveData and tierLevelState, so
 * observers of either holder get an outcome even when the flow stops early.
 */
package com.dalveren.foody.driver.user

import com.dalveren.foody.driver.user.model.UserProfileResponse
import app.concurrent.HandlerDispatchers
import kotlinx.coroutines.withContext
import app.log3.LogManager
import app.prefs.Result2 as Result

/**
 * 根据用户资料拉取等级入口展示状态与等级信息
 */
internal class PostTierInfoByProfileRspTask(
    private val profileRsp: Result.Success<UserProfileResponse>
) {

    /**
     * Suspends until both network hops finish; the caller's coroutine is resumed only after the
     * holders have been updated.
     */
    suspend fun run() {
        val TAG = "[Tiering]"
        LogManager.logDebug(TAG, {
            "postTierInfoByProfileRsp() >>> profileRsp[${profileRsp.data}]"
        })

        val contextDispatcher = HandlerDispatchers.getMainDispatcher()

        // All holder assignments happen inside this main-dispatcher block, while the repository
        // calls hop to the IO dispatcher and return here.
        withContext(contextDispatcher) {
            val areaId = profileRsp.data.area?.id

            // 防御异常值
            if (areaId.isNullOrEmpty()) {
                // A null or empty area id makes both fetches pointless, so both holders get the
                // same Error and no request is made.
                val error = Result.Error(
                    IllegalStateException("profileRsp.area.id isNullOrEmpty: areaId=$areaId")
                )
                LogManager.logInfo(TAG, {
                    "profileRsp.area.id isNullOrEmpty: areaId=$areaId"
                })
                UserManager.showTierLiveData.value = error
                UserManager.tierLevelState.value = error
                return@withContext
            }

            LogManager.logWarning(TAG, {
                "postTierInfoByProfileRsp() >>> try to fetch is-show-tier for area.id[$areaId]"
            })
            // The raw response is published to showTierLiveData immediately, then overwritten
            // below with the final decision.
            val isShowTierRsp = withContext(HandlerDispatchers.getIoDispatcher()) {
                UserManager.userRepo.fetchIsShowTier(areaId)
            }

            UserManager.showTierLiveData.value = isShowTierRsp
            // Only the Success data is kept; an Error becomes null, so a failed request is treated
            // like a negative answer.
            val isShowTierResult = when (isShowTierRsp) {
                is Result.Success -> {
                    LogManager.logWarning(TAG, {
                        "isShowTier success ${isShowTierRsp.data}"
                    })
                    isShowTierRsp.data
                }
                is Result.Error -> {
                    LogManager.logInfo(TAG, {
                        "isShowTier error ${isShowTierRsp.exception}"
                    })
                    null
                }
            }

            // 语义：不展示等级入口
            if (isShowTierResult != true) {
                // Example: Success(false) gives false here, so showTierLiveData becomes
                // Success(false). Error gives null, so it becomes the Error built below. In both
                // cases tierLevelState gets Error.
                LogManager.logFatal(TAG, {
                    "postTierInfoByProfileRsp() >>> can't show tier entrance[$isShowTierResult]"
                })
                val error = Result.Error(
                    IllegalStateException("is-show-tier[$isShowTierResult]area_id[$areaId]")
                )
                UserManager.showTierLiveData.value = isShowTierResult?.let { Result.Success(it) } ?: error
                UserManager.tierLevelState.value = error
                // 终止行为
                return@withContext
            }

            LogManager.logWarning(TAG, {
                "postTierInfoByProfileRsp() >>> show tier entrance"
            })
            // Overwrites the raw Success(true) with an equal fresh value before the second fetch
            // starts.
            UserManager.showTierLiveData.value = Result.Success(true)

            val tierInfoRsp = withContext(HandlerDispatchers.getIoDispatcher()) {
                val curTierLvl = profileRsp.data.profile.tierLevel
                // Passes the profile's current tier level together with the area id already
                // checked above.
                UserManager.userRepo.fetchTierEntrance(areaId, curTierLvl)
            }

            // The result is published as is, Success or Error; the branches below only log it.
            UserManager.tierLevelState.value = tierInfoRsp
            when (tierInfoRsp) {
                is Result.Success -> {
                    LogManager.logWarning(TAG, {
                        "getTierLevelInfo success ${tierInfoRsp.data}"
                    })
                }
                is Result.Error -> {
                    LogManager.logInfo(TAG, {
                        "getTierLevelInfo error ${tierInfoRsp.exception}"
                    })
                }
            }
        }
    }
}
