package com.dalveren.foody.driver.ar.business

import android.util.Pair
import app.log3.LogManager
import app.network.tcp.TcpCommandProcessor
import app.proto.ProtoParser
import com.dalveren.app.network.CoreServer
import com.dalveren.protocol.action.Errcode
import com.dalveren.protocol.action.ResponseCommon

/**
 * The core server's answer to a request about the driver's action messages: the request it
 * answers is acknowledged, and a failure code is logged.
 */
abstract class ActionResponseProcessor : TcpCommandProcessor(), ProtoParser<ResponseCommon> {

    override fun parse(bs: ByteArray?): Pair<String, ResponseCommon?> {
        if (bs == null) return Pair("", null)
        val response = CoreServer.wire.parseFrom(bs, 0, bs.size, ResponseCommon::class.java)
        return Pair(response.requestid.orEmpty(), response)
    }

    override fun onProcess(data: ByteArray, size: Int) {
        val response = CoreServer.wire.parseFrom(data, 0, size, ResponseCommon::class.java)
        acknowledgeRequest(response.requestid)
        if (response.errcode != Errcode.OK.value) {
            LogManager.logInfo(javaClass.simpleName) { "onProcess() >>> errcode=${response.errcode}" }
        }
    }
}
