/*
 * Decodes the TOB logout reply from the extended core server and routes it to the waiting request.
 * getCmd and getServerId select which frames this codec receives. parse builds a ResponseTobLogout
 * and pairs it with its requestid. dispatch reports the errcode and debug_msg through
 * RequestProcessorHelper.
 */
package com.dalveren.foody.driver.login.tob.processor

import android.util.Pair
import app.proto.codec.ProtoMessageCodec
import com.dalveren.app.network.CoreServer
import com.dalveren.app.network.processors.extended.RequestProcessorHelper
import com.dalveren.foody.driver.login.tob.protocol.ResponseTobLogout
import com.dalveren.protocol.action.CommandExt
import com.dalveren.protocol.action.ServerID
import java.io.IOException

class TobLogoutProcessor : ProtoMessageCodec<ResponseTobLogout>() {
    override fun getCmd(): Int {
        return CommandExt.CMD_TOB_LOGOUT.value
    }

    override fun getServerId(): Int {
        return ServerID.CORE_SERVER_EXT.value
    }

    @Throws(IOException::class)
    override fun parse(bytes: ByteArray?): Pair<String, ResponseTobLogout> {
        return CoreServer.wire
            .parseFrom(bytes, 0, bytes?.size ?: 0, ResponseTobLogout::class.java).let {
                Pair(
                    it.requestid,
                    it
                )
            }
    }

    override fun dispatch(requestId: String, response: ResponseTobLogout) {
        // The request id comes from the decoded response, not from the requestId argument.
        RequestProcessorHelper.dispatchResponse(response?.requestid, response, { it.errcode }, { it.debug_msg })
    }
}
