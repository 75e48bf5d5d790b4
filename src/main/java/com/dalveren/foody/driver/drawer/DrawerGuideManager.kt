package com.dalveren.foody.driver.drawer

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import app.grayscale.GrayscaleParam
import app.log3.LogManager
import com.dalveren.android.base.common.safelyToInt
import com.dalveren.foody.driver.grayscale.GrayscaleController
import com.dalveren.foody.driver.login.business.LoginRepository
import com.dalveren.foody.driver.react.config.menu.NativeMenuConfigManager
import com.dalveren.foody.driver.react.module.helper.GADataStoreScopeHelper

object DrawerGuideManager {

    private const val tag = "DrawerGuideManager"

    val walletGuideFlag = MutableLiveData<Boolean>()
    /**
     * Repeated posts of the same flag reach observers of this only once.
     */
    val distinctWalletGuideFlag = walletGuideFlag.distinctUntilChanged()

    suspend fun refreshWalletGuideStatus() {
        val driverId = LoginRepository.getLoginData().getUserIdText()
        val scope = GADataStoreScopeHelper.getScope(driverId)
        val walletOverview = scope.getCached("WalletGuideDone")
        // The cached value is compared with its quotes included, so a bare 1 does not match.
        val needShowFlagInt = "\"1\""
        // A match means the guide was already completed, so it is hidden.
        if (walletOverview == needShowFlagInt) {
            walletGuideFlag.postValue(false)
            return
        }
        LogManager.logWarning(tag) { "need to show wallet guide according to rn flag." }
        // Only the drawer item with itemId 1 decides this. Without its grayApi the guide stays
        // hidden.
        val grayApi = NativeMenuConfigManager.getDrawerConfig()?.config?.find { it.itemId == 1 }?.grayApi
        if (grayApi == null) {
            walletGuideFlag.postValue(false)
            LogManager.logInfo(tag) { "refresh wallet guide flag failed because gray api is null." }
            return
        }
        val param = GrayscaleParam(driverId = driverId.safelyToInt())
        val showWalletGuide = GrayscaleController.hitGrayscale(grayApi, param, -1L)
        walletGuideFlag.postValue(showWalletGuide)
        LogManager.logWarning(tag) { "update wallet guide flag to $showWalletGuide according to grayscale result. api=$grayApi." }
    }
}
