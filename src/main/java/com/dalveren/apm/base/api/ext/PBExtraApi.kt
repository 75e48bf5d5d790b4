/*
 * Declares a hook through which the client reports one extra message string.
 */
package com.dalveren.apm.base.api.ext

interface PBExtraApi {
    //extra，客户端额外上报
    fun reportExtraMsg(msg: String)
}
