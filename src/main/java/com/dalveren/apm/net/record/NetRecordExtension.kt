/*
 * Success: errorCode 0; statusCode, if positive, in 200..399; returnCode, if nonblank, "0".
 */
package com.dalveren.apm.net.record

import com.dalveren.apm.base.api.net.NetInfo

val NetInfo.isSucceed: Boolean
    get() = errorCode == 0 && (if (statusCode > 0) statusCode in 200..399 else true) && (if (returnCode.isNotBlank()) returnCode == "0" else true)
