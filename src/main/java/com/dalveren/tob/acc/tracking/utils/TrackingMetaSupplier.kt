/*
 * Builds a new TrackingMeta on every call from client info, Android build constants, and the
 * optional locale, app id and user id provider fixed at construction. It is a () -> TrackingMeta,
 * so it can be passed where a supplier function is expected, and each invoke reads the client info
 * getters and the user id provider again.
 */
package com.dalveren.tob.acc.tracking.utils

import android.os.Build

import app.info.ClientInfo
import app.provider.LongProvider

import com.dalveren.shopeetracker.bimodel.TrackingCookie
import com.dalveren.shopeetracker.bimodel.TrackingMeta

internal class TrackingMetaSupplier(private val applicationData: ClientInfo,
                                    private val locale: String?,
                                    private val appId: Int?,
                                    private val userIdProvider: LongProvider?) : () -> TrackingMeta {

    override fun invoke(): TrackingMeta =
        TrackingMeta().apply meta@{
            this.app_version = applicationData.getAppVersion()
            // Locale and appId are only assigned when non-null; otherwise TrackingMeta keeps
            // whatever its constructor sets.
            if (this@TrackingMetaSupplier.locale != null) {
                this.locale = this@TrackingMetaSupplier.locale
            }
            this.finger_print = applicationData.getAppDeviceFingerprint()
            this.brand = Build.MANUFACTURER
            this.model = Build.MODEL
            this.os = "android"
            this.os_version = applicationData.getAppOSVersion()
            if(this@TrackingMetaSupplier.appId != null) {
                this.appId = this@TrackingMetaSupplier.appId.toInt()
            }
            this.cookies = TrackingCookie().apply {
                // SPC_U stays null without a provider; otherwise the provider is called at this
                // moment and its value is stringified, e.g. 42L becomes "42".
                this.SPC_U = userIdProvider?.let { it.invoke().toString() }
                // This copies the fingerprint assigned above, so it depends on finger_print being
                // set first.
                this.SPC_F = this@meta.finger_print
            }
        }

}
