/*
 * Gson-mapped request to upload device info, carrying an optional category array and the name of
 * the trigger source.
 */
package com.dalveren.web.sdk.bridge.protocol.deviceinfo

import com.google.gson.annotations.SerializedName
import app.navigation2.JsonModel

data class UploadDeviceInfoRequest(
        @SerializedName("categories")
        val categories: Array<String?>?,
        @SerializedName("triggerSource")
        val triggerSource: String
) : JsonModel() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as UploadDeviceInfoRequest

        // The nullable contentEquals extension treats two null arrays as equal and a null array
        // against a non-null one as unequal.
        if (!categories.contentEquals(other.categories)) return false

        return true
    }

    override fun hashCode(): Int {
        // A null array hashes to 0, which stays consistent with equals treating two nulls as
        // equal.
        return categories?.contentHashCode() ?: 0
    }

    override fun toString(): String {
        return "UploadDeviceInfoRequest(categories=${categories?.contentToString()}, triggerSource=$triggerSource)"
    }
}
