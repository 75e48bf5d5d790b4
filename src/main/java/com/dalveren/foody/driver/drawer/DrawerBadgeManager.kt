package com.dalveren.foody.driver.drawer

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import api.ContractListReply
import app.concurrent.HandlerDispatchers
import app.config8.AppConfig
import app.grayscale.GrayscaleConfig
import app.grayscale.GrayscaleParam
import app.grayscale.Result2
import app.ntp.NtpTimeProvider
import com.dalveren.android.base.common.safelyToInt
import com.dalveren.foody.common.network.BaseResponse
import com.dalveren.foody.driver.MainActivity
import com.dalveren.foody.driver.badge.BadgeManager
import com.dalveren.foody.driver.contract.FdContractListPresenter
import com.dalveren.foody.driver.login.business.LoginRepository
import com.dalveren.foody.driver.wallet.WalletInfoApiWithCache
import kotlinx.coroutines.launch
import ui.badge.BadgeInfo
import wallet.WalletInfo

object DrawerBadgeManager {

    /**
     * Starts at -1 so the first call is never throttled. Because this is an object, the throttle
     * is shared by every MainActivity instance.
     */
    private var lastRefreshTime = -1L

    @MainThread
    fun refreshBadges(activity: MainActivity) {
        val nowNtp = NtpTimeProvider.getNtpTime()
        // Refresh at most once every 30 seconds.
        if (nowNtp - lastRefreshTime <= 30000) {
            return
        }
        val scope = activity.lifecycleScope
        refreshAvatarBadgeStatus(scope)
        refreshWalletBadgeStatus(scope)
        // Stamped once both refreshes are launched, not when they finish, so a failed request
        // still blocks another refresh for 30 seconds.
        lastRefreshTime = nowNtp
    }

    fun refreshAvatarBadgeStatus(scope: LifecycleCoroutineScope) {
        val driverId = LoginRepository.getLoginData().getUserIdText().safelyToInt()
        val config = GrayscaleConfig(GrayscaleParam(driverId = driverId), -1L)
        scope.launch(HandlerDispatchers.ioDispatcher) {
            var unSignedContractCount = 0
            // Any exception or non-success result leaves the count at 0.
            val result = runCatching { FdContractListPresenter.getContractList() }.getOrNull()
            val responseData = (result as? Result2.Success)?.data as BaseResponse<*>?
            val contractList = responseData?.data as ContractListReply?
            contractList?.contracts?.let {
                unSignedContractCount = it.count { contract ->
                    contract.isSignable()
                }
            }
            // Posted even when the request fails, so a failure clears the avatar badge. postValue
            // is used because this runs on the IO dispatcher.
            BadgeManager.drawerAvatarBadge.liveData.postValue(
                BadgeInfo(
                    count = unSignedContractCount
                )
            )
        }
    }

    fun refreshWalletBadgeStatus(scope: LifecycleCoroutineScope) {
        scope.launch(HandlerDispatchers.ioDispatcher) {
            val walletInfoResult = WalletInfoApiWithCache.request()
            // A failed request posts nothing, so the previous wallet badge stays as it was.
            if (!walletInfoResult.isSuccess) {
                return@launch
            }
            var badgeCount = 0
            // Missing data or a missing balance counts as 0.0.
            val balance = (walletInfoResult.getOrNull() as BaseResponse<*>).data?.let {
                (it as WalletInfo).currentBalance?.value ?: 0.0
            } ?: 0.0

            // Without rank config the refresh ends without posting. A negative balance matches
            // only a rank whose fromValueAlias is -1. If no rank matches, nothing is posted.
            val rankConfigs = AppConfig.getInstance(false)?.systemConfig?.balanceRanks?.toMutableList()
                    ?: return@launch
            // Pick the first rank, in descending order, whose threshold the balance reaches.
            rankConfigs.sortedByDescending { it.fromValue }.firstOrNull {
                (balance >= it.fromValueAlias) || (balance < 0 && it.fromValueAlias == -1)
            }?.let {
                // Only rank 1 shows a badge. Any other matched rank posts 0, which clears the
                // badge.
                if (it.rank == 1) {
                    badgeCount = 1
                }
                BadgeManager.walletBadge.liveData.postValue(
                    BadgeInfo(
                        count = badgeCount
                    )
                )
            }
        }
    }
}
