/*
 * Declares the debug-only service: backing up and reading login data, saving, reading and clearing
 * tracking records by client and tracking type, starting debug screens, recording map locations
 * and obtaining tokens for a driver id.
 */
package com.dalveren.foody.driver.driverdebugonly.service

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.model.login.LoginBackupData
import app.model.login.PinMapsLocation
import com.dalveren.android.spear.SpearService

@SpearService
interface IDriverDebugOnly {
    fun backupLoginData(loginData: LoginBackupData)

    fun getBackupLoginData(): LoginBackupData?

    suspend fun getTrackingData(date: String?, clientType: String, trackingType: String): List<String>?

    suspend fun saveTrackingData(
        dataProvider: () -> String,
        clientType: String,
        trackingType: String
    )

    suspend fun cleanTrackingData()

    fun startTMSDebugView(activity: Activity, intent: Intent?): Boolean

    fun initTmsDebug(enable: Boolean)

    fun recordLocation(location: PinMapsLocation)

    fun startPinMapsActivity(context: Context)

    fun startToggleableTextViewTest(context: Context)

    /**
     * Suspends; either token in the returned TokenData may be null, as the no-op implementation
     * shows for both.
     */
    suspend fun mockTokens(baseUrl: String?, driverId: Long): TokenData
}
