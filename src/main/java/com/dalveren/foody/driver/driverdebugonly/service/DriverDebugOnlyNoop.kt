/*
 * Supplies an IDriverDebugOnly implementation in which every member does nothing. Actions return
 * Unit, lookups give null, startTMSDebugView gives false and mockTokens gives a TokenData with
 * both tokens null. Callers therefore receive only these empty results.
 */
package com.dalveren.foody.driver.driverdebugonly.service

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.model.login.LoginBackupData
import app.model.login.PinMapsLocation
import com.dalveren.android.spear.SpearNoop

@SpearNoop
class DriverDebugOnlyNoop : IDriverDebugOnly {
    override fun backupLoginData(data: LoginBackupData) {}

    override fun getBackupLoginData(): LoginBackupData? = null

    override suspend fun getTrackingData(
        date: String?,
        clientType: String,
        trackingType: String
    ): List<String>? = null

    /**
     * dataProvider is never invoked, so whatever work it does to build the string never runs.
     */
    override suspend fun saveTrackingData(
        dataProvider: () -> String,
        clientType: String,
        trackingType: String
    ) {}

    override suspend fun cleanTrackingData() {}

    override fun startTMSDebugView(activity: Activity, intent: Intent?): Boolean = false

    override fun initTmsDebug(enable: Boolean) {}

    override fun recordLocation(location: PinMapsLocation) {}

    override fun startPinMapsActivity(context: Context) {}

    override fun startToggleableTextViewTest(context: Context) {}

    override suspend fun mockTokens(baseUrl: String?, driverId: Long) = TokenData()
}
