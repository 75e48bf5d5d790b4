/*
 * Collects NetInfo records in a mutable list that starts empty, passing "oktcp" to BaseInfo.
 */
package com.dalveren.apm.base.api.oktcp

import com.dalveren.apm.base.api.info.BaseInfo
import com.dalveren.apm.base.api.net.NetInfo
import java.util.ArrayList

class OkTcpBatchInfo : BaseInfo("oktcp"){
    var tcpInfos: ArrayList<NetInfo> = arrayListOf()
}
