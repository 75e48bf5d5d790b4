/*
 * Sends one client's stats to the server as a long-running command: the overrides supply the
 * command type, the server header and a ClientStatsRequest carrying the request id, the client id
 * and newInfo in protobuf form.
 */
package app.clientstate

import app.command.LongCommandTask
import com.dalveren.foody.driver.login.clientstate.protocol.ClientStats
import com.dalveren.foody.driver.login.clientstate.protocol.ClientStatsRequest
import com.dalveren.protocol.action.CommandExt
import com.dalveren.protocol.action.ServerID
import com.squareup.wire.Message

class ClientStatsCommand(private val clientId: String, private val newInfo: ClientStats) : LongCommandTask() {
    override fun getType(): Int {
        return CommandExt.CMD_CLIENT_STATS.value
    }

    override fun getMessage(): Message {
        // The request id is read from requestIdHolder each time the message is built, so it
        // matches whatever id the task holds at send time.
        return ClientStatsRequest.Builder()
                .requestid(requestIdHolder.id)
                .clientid(clientId)
                .device_info(newInfo.toProtobuf())
                .build()
    }

    override fun getHeaderType(): Int {
        return ServerID.CORE_SERVER_EXT.value
    }
}
