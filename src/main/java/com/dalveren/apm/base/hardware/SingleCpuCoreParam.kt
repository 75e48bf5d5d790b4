/*
 * Holds details of one CPU core for Gson serialization under the given JSON names. Every property
 * is a nullable string except index. Only index has a default, so callers must pass every other
 * field, using null for a value that could not be read.
 */
package com.dalveren.apm.base.hardware

import com.google.gson.annotations.SerializedName

data class SingleCpuCoreParam(
        @SerializedName("index") var index: Int = 0,
        @SerializedName("moduleName") var moduleName: String?, //cpu型号
        @SerializedName("cpuPart") var cpuPart: String?,       //CPU对应的arm硬件代码
        @SerializedName("bogomips") var bogomips: String?,
        @SerializedName("features") var features: String?,
        @SerializedName("cpuImplementer") var cpuImplementer: String?, //CPU的实现者，arm为0x41
        @SerializedName("cpuArchitecture") var cpuArchitecture: String?, //CPU架构
        @SerializedName("cpuVariant") var cpuVariant: String?, // CPU版本信息
        @SerializedName("maxFrequency") var maxFrequency: String?, //最高频率
        @SerializedName("minFrequency") var minFrequency: String? //最低频率
)
