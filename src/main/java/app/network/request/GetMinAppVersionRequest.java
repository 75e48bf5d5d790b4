/*
 * Builds the minimum-app-version query as a Packet, carrying the request id, the configured key
 * name as country, and "android" as the machine code, for BaseRequest.send to deliver.
 */
package app.network.request;

import com.dalveren.app.network.CoreServer;
import com.dalveren.protocol.action.Command;
import com.dalveren.protocol.action.GetMinAppversion;

import socket.Packet;

public class GetMinAppVersionRequest extends BaseRequest {

    @Override
    public Packet createPacket() {
        GetMinAppversion.Builder builder = new GetMinAppversion.Builder();
        builder.requestid(getRequestIdHolder().getId())
                .country(CoreServer.webBridge.config().getKeyName())
                .machine_code("android");

        return new Packet(Command.CMD_GET_MIN_APPVERSION.getValue(), builder.build().toByteArray());
    }
}
