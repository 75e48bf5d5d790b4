/*
 * Fetches the advertising ID from Google Play services without throwing: each failure is logged
 * and returned as the name of an AdvertisingIdError constant. Because that lookup blocks and is
 * rejected on the main thread, a main-thread call ends in the generic catch and yields
 * "Exception".
 */
package com.dalveren.foody.driver.login

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import app.log3.LogManager

object AdvertisingIdHelper {
    @JvmStatic
    fun getAdvertisingId(context: Context): String {
        return try {
            val info = AdvertisingIdClient.getAdvertisingIdInfo(context)
            var advertisingId = info.id ?: ""
            // An empty ID with limited ad tracking becomes "LAT"; an empty ID without it is
            // returned as "".
            if (advertisingId.isEmpty() && info.isLimitAdTrackingEnabled) {
                advertisingId = AdvertisingIdError.LAT.name
            }
            advertisingId
        } catch (g: GooglePlayServicesNotAvailableException) {
            LogManager.logError("AdvertisingIdHelper") { g.toString() }
            AdvertisingIdError.NoGoogleService.name
        } catch (g: GooglePlayServicesRepairableException) {
            LogManager.logError("AdvertisingIdHelper") { g.toString() }
            AdvertisingIdError.NoGoogleServiceRepairable.name
        } catch (e: Exception) {
            LogManager.logError("AdvertisingIdHelper") { e.toString() }
            AdvertisingIdError.Exception.name
        }
    }
}
