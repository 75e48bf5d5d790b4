/*
 * Holds one CPU usage sample for Gson serialization. The defaults of timestamp -1 and percentages
 * "0" mark a sample with nothing computed. sdkVersion and deviceBrand come from Build when the
 * object is created.
 */
package com.dalveren.apm.base.hardware

import android.os.Build
import com.google.gson.annotations.SerializedName

data class CpuRealtimeInfo(
        @SerializedName("timeStamp")
        var timeStamp: Long = -1,
        @SerializedName("sdkVersion")
        val sdkVersion: Int = Build.VERSION.SDK_INT,
        @SerializedName("deviceBrand")
        val deviceBrand: String = Build.BRAND,
        @SerializedName("cpuUsagePc")
        var cpuUsagePc: String = "0",
        @SerializedName("appUsagePc")
        var appUsagePc: String = "0", //  [0~1] * 100%
        @SerializedName("userPc")
        var userPc: String = "0", // 用户程序的占比
        @SerializedName("systemPc")
        var systemPc: String = "0", //系统内核的占比
        @SerializedName("ioWaitionPc")
        var ioWaitionPc: String = "0", // 系统IO
)
