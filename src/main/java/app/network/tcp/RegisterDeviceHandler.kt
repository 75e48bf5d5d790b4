/*
 * Handles the register-device TCP reply: decodes the payload as ResponseCommon and acknowledges
 * its request ID.
 */
package app.network.tcp

import com.dalveren.app.network.CoreServer
import com.dalveren.protocol.action.Command
import com.dalveren.protocol.action.ResponseCommon
import java.io.IOException

class RegisterDeviceHandler : TcpCommandProcessor() {
    override fun getLength(): Int {
        return Command.CMD_REGISTER_DEVICE.value
    }

    @Throws(IOException::class)
    override fun onProcess(bytes: ByteArray, dataLength: Int) {
        // Decodes only the bytes from 0 up to dataLength, so any buffer tail beyond the message is
        // ignored.
        val responseCommon: ResponseCommon =
            CoreServer.wire.parseFrom(
                bytes,
                0,
                dataLength,
                ResponseCommon::class.java
            )

        acknowledgeRequest(responseCommon.requestid)
    }
}
