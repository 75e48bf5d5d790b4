package com.dalveren.apm.base.api.react

import com.dalveren.apm.base.api.info.BaseInfo
import com.google.gson.annotations.SerializedName as c

/**
 * Time and cost fields default to -1 so an unset value stays distinct from a real zero. Counts,
 * averages and rates default to 0, and nullable strings or maps stay null until set. Every
 * instance passes "react" to BaseInfo.
 */
data class ReactInfo(

  // page name
  @c("moduleName")
  var moduleName: String? = null,

  // bundle name
  @c("bundleName")
  var bundleName: String? = null,

  // page props
  @c("propsString")
  var propsString: String? = null,

  // create page time
  @c("createTime")
  var createTime: Long = -1,

  // destroy page time
  @c("destroyTime")
  var destroyTime: Long = -1,

  // bundle load cost
  @c("bundleCost")
  var bundleCost: Long = -1,

  // page appear cost
  @c("appearCost")
  var appearCost: Long = -1,

  // cost for each stage
  @c("stageCost")
  var stageCost: Map<String, Long>? = null,

  // page ui(native thread) fps avg
  @c("uiFpsAvg")
  var uiFpsAvg: Double = 0.0,

  // page js(js thread) fps avg
  @c("jsFpsAvg")
  var jsFpsAvg: Double = 0.0,

  // JS block count
  @c("jsBlockCount")
  var jsBlockCount: Int = 0,

  // native block count
  @c("nativeBlockCount")
  var nativeBlockCount: Int = 0,

  // js ping sample count
  @c("jsPingCount")
  var jsPingCount: Long = 0,

  // js ping average
  @c("jsPingAverage")
  var jsPingAverage: Long = 0,

  // native ping sample count
  @c("nativePingCount")
  var nativePingCount: Long = 0,

  // native ping average
  @c("nativePingAverage")
  var nativePingAverage: Long = 0,

  // JS thread smooth rate
  @c("jsSmoothRate")
  var jsSmoothRate: Double = 0.0,

  // JS block range
  @c("jsBlockRange")
  var jsBlockRange: String? = null,

  // native thread smooth rate
  @c("nativeSmoothRate")
  var nativeSmoothRate: Double = 0.0,

  // native block range
  @c("nativeBlockRange")
  var nativeBlockRange: String? = null

) : BaseInfo("react")
