/*
 * Gson-serializable CPU summary; @SerializedName pins each JSON key to the property name.
 */
package com.dalveren.apm.base.hardware

import com.google.gson.annotations.SerializedName

data class CpuParamsInfo(
  // cpu核数
  @SerializedName("coreNum") val coreNum: Int = 0,
  // cpu名字
  @SerializedName("cpuName") val cpuName: String?,
  // cpu硬件信息
  @SerializedName("hardware") val hardware: String?,
  // 支持的cpu指令集
  @SerializedName("cpuAbi") val cpuAbi: String?,
  @SerializedName("singleCoreInfo") val singleCoreInfo: List<SingleCpuCoreParam>?
)
