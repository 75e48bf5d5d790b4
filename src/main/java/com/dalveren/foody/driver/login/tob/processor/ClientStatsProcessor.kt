/*
 * Decodes the client-stats reply from the extended core server and hands it to the shared response
 * dispatcher. The codec reports its command and server ids, parse turns raw bytes into a
 * ClientStatsResponse paired with its requestid, and dispatch passes that id, the error code and
 * the debug message on.
 */
package com.dalveren.foody.driver.login.tob.processor

import android.util.Pair
import app.proto.codec.ProtoMessageCodec
import com.dalveren.app.network.CoreServer
import com.dalveren.app.network.processors.extended.RequestProcessorHelper
import com.dalveren.foody.driver.login.clientstate.protocol.ClientStatsResponse
import com.dalveren.protocol.action.CommandExt
import com.dalveren.protocol.action.ServerID
import java.io.IOException

class ClientStatsProcessor : ProtoMessageCodec<ClientStatsResponse>() {
    override fun getCmd(): Int {
        return CommandExt.CMD_CLIENT_STATS.value
    }

    override fun getServerId(): Int {
        return ServerID.CORE_SERVER_EXT.value
    }

    @Throws(IOException::class)
    override fun parse(bytes: ByteArray?): Pair<String, ClientStatsResponse> {
        return CoreServer.wire
            .parseFrom(bytes, 0, bytes?.size ?: 0, ClientStatsResponse::class.java).let {
                Pair(
                    it.requestid,
                    it
                )
            }
    }

    override fun dispatch(requestId: String, response: ClientStatsResponse) {
        RequestProcessorHelper.dispatchResponse(response?.requestid, response, { it.errcode }, { it.debug_msg })
    }
}
