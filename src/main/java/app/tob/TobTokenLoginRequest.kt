/*
 * Command task that sends a TOB token login to the core extension server. getType and
 * getHeaderType give the routing ids, and getMessage builds the Wire request from the constructor
 * values.
 */
package app.tob

import app.command.LongCommandTask
import com.dalveren.app.network.CoreServer
import com.dalveren.foody.driver.login.tob.protocol.RequestTobTokenLogin
import com.dalveren.protocol.action.CommandExt
import com.dalveren.protocol.action.ServerID
import com.squareup.wire.Message

class TobTokenLoginRequest(
    val clientId: String?,
    val nonce: String?,
    val token: String?
) : LongCommandTask() {
    override fun getType(): Int = CommandExt.CMD_TOB_TOKEN_LOGIN.value

    override fun getHeaderType(): Int = ServerID.CORE_SERVER_EXT.value

    /**
     * Each call stamps the current millisecond time and rereads requestIdHolder and the region key
     * name. A null clientId, nonce or token is passed to the builder unchanged.
     */
    override fun getMessage(): Message {
        return RequestTobTokenLogin.Builder()
            .requestid(requestIdHolder.id)
            .timestamp(System.currentTimeMillis())
            .country(CoreServer.regionConfig.getKeyName())
            .clientid(clientId)
            .nonce(nonce)
            .token(token)
            .build()
    }
}
