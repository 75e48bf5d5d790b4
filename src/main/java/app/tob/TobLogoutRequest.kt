/*
 * Command task that sends a TOB logout to the core extension server. getType and getHeaderType
 * supply the command and server ids, and getMessage builds the Wire payload.
 */
package app.tob

import app.command.LongCommandTask
import com.dalveren.app.network.CoreServer
import com.dalveren.foody.driver.login.tob.protocol.RequestTobLogout
import com.dalveren.protocol.action.CommandExt
import com.dalveren.protocol.action.ServerID
import com.squareup.wire.Message

class TobLogoutRequest(val clientId: String?, val token: String?) : LongCommandTask() {
    override fun getType(): Int = CommandExt.CMD_TOB_LOGOUT.value

    override fun getHeaderType(): Int = ServerID.CORE_SERVER_EXT.value

    /**
     * Each call reads the current time, requestIdHolder and the region key name afresh. A null
     * clientId or token is handed to the builder as is.
     */
    override fun getMessage(): Message {
        return RequestTobLogout.Builder()
            .requestid(requestIdHolder.id)
            .timestamp(System.currentTimeMillis())
            .country(CoreServer.regionConfig.getKeyName())
            .clientid(clientId)
            .token(token)
            .build()
    }
}
