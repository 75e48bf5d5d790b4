/*
 * Converts a DownloadRequest2 to and from WorkManager Data by writing it into a Parcel and storing
 * the marshalled bytes under a single key. buildData and marshall go one way, and parseData and
 * toParcel go back the other way. Failures at either end are logged and become Data.EMPTY or null
 * instead of being thrown.
 */
package com.dalveren.android.download.impl.wm

import android.os.Parcel
import android.os.Parcelable
import androidx.work.Data
import app.log3.LogManager
import download2.DownloadRequest2

internal object DataHelper {

    private const val TAG = "DataHelper"

    // Key under which the marshalled download config is stored in the work Data
    private const val DOWNLOAD_TASK_CONFIGS = "DownloadTaskConfigs"

    /**
     * Returns Data.EMPTY both when marshalling throws and when it yields no bytes, so a caller can
     * check for a bad build by comparing against Data.EMPTY.
     */
    fun buildData(downloadConfig: DownloadRequest2): Data {
        val configBytes = try {
            marshall(downloadConfig)
        } catch (e: Exception) {
            LogManager.logInfo(TAG) {
                "buildData() >>> Exception while marshalling config:$e"
            }
            return Data.EMPTY
        }

        return if (configBytes.isNotEmpty()) {
            Data.Builder()
                .putByteArray(DOWNLOAD_TASK_CONFIGS, configBytes)
                .build()
        } else {
            LogManager.logFatal(TAG) {
                "buildData() >>> marshall result is empty"
            }
            Data.EMPTY
        }
    }

    /**
     * The pooled Parcel is recycled only after marshall() has copied its contents into the
     * returned array.
     */
    fun marshall(parcelable: Parcelable): ByteArray {
        val obtain = Parcel.obtain()
        parcelable.writeToParcel(obtain, 0)

        val marshall = obtain.marshall()
        obtain.recycle()

        return marshall
    }

    /**
     * Returns null when the key is absent, when unmarshalling throws, or when readFromParcel
     * throws; the finally block recycles the parcel on success and on failure alike.
     */
    fun parseData(data: Data): DownloadRequest2? {
        val byteArray = data.getByteArray(DOWNLOAD_TASK_CONFIGS) ?: return null

        val parcel = try {
            toParcel(byteArray)
        } catch (e: Exception) {
            LogManager.logInfo(TAG) {
                "parseData() >>> Exception while unMarshalling config:$e"
            }
            return null
        }

        return try {
            DownloadRequest2.readFromParcel(parcel)
        } catch (e: Exception) {
            LogManager.logInfo(TAG) {
                "parseData() >>> Exception while creating DownloadTaskConfig from Parcelable:$e"
            }
            null
        } finally {
            parcel.recycle()
        }

    }

    fun toParcel(bytes: ByteArray): Parcel {
        val obtainedParcel = Parcel.obtain()
        obtainedParcel.unmarshall(bytes, 0, bytes.size)
        // unmarshall leaves the read position at the end of the data, so without this rewind
        // readFromParcel would start past every byte.
        obtainedParcel.setDataPosition(0)
        return obtainedParcel
    }
}
