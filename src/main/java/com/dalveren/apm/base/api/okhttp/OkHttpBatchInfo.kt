/*
 * Collects NetInfo records in a mutable list that starts empty, passing "okhttp" to BaseInfo.
 */
package com.dalveren.apm.base.api.okhttp

import com.dalveren.apm.base.api.info.BaseInfo
import com.dalveren.apm.base.api.net.NetInfo
import java.util.ArrayList

class OkHttpBatchInfo : BaseInfo("okhttp") {
    var httpInfos: ArrayList<NetInfo> = arrayListOf()
}
