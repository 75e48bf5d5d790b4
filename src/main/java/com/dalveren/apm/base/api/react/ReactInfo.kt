package com.dalveren.apm.base.api.react

import com.dalveren.apm.base.api.info.BaseInfo
import com.google.gson.annotations.SerializedName

/**
 * Time and cost fields default to -1 so an unset value stays distinct from a real zero. Counts,
 * averages and rates default to 0, and nullable strings or maps stay null until set. Every
 * instance passes "react" to BaseInfo.
 */
data class ReactInfo(

  // page name
  @SerializedName("moduleName")
  var moduleName: String? = null,

  // bundle name
  @SerializedName("bundleName")
  var bundleName: String? = null,

  // page props
  @SerializedName("propsString")
  var propsString: String? = null,

  // create page time
  @SerializedName("createTime")
  var createTime: Long = -1,

  // destroy page time
  @SerializedName("destroyTime")
  var destroyTime: Long = -1,

  // bundle load cost
  @SerializedName("bundleCost")
  var bundleCost: Long = -1,

  // page appear cost
  @SerializedName("appearCost")
  var appearCost: Long = -1,

  // cost for each stage
  @SerializedName("stageCost")
  var stageCost: Map<String, Long>? = null,

  // page ui(native thread) fps avg
  @SerializedName("uiFpsAvg")
  var uiFpsAvg: Double = 0.0,

  // page js(js thread) fps avg
  @SerializedName("jsFpsAvg")
  var jsFpsAvg: Double = 0.0,

  // JS block count
  @SerializedName("jsBlockCount")
  var jsBlockCount: Int = 0,

  // native block count
  @SerializedName("nativeBlockCount")
  var nativeBlockCount: Int = 0,

  // js ping sample count
  @SerializedName("jsPingCount")
  var jsPingCount: Long = 0,

  // js ping average
  @SerializedName("jsPingAverage")
  var jsPingAverage: Long = 0,

  // native ping sample count
  @SerializedName("nativePingCount")
  var nativePingCount: Long = 0,

  // native ping average
  @SerializedName("nativePingAverage")
  var nativePingAverage: Long = 0,

  // JS thread smooth rate
  @SerializedName("jsSmoothRate")
  var jsSmoothRate: Double = 0.0,

  // JS block range
  @SerializedName("jsBlockRange")
  var jsBlockRange: String? = null,

  // native thread smooth rate
  @SerializedName("nativeSmoothRate")
  var nativeSmoothRate: Double = 0.0,

  // native block range
  @SerializedName("nativeBlockRange")
  var nativeBlockRange: String? = null

) : BaseInfo("react")
