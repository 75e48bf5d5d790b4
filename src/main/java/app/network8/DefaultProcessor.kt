package app.network8

import android.util.SparseArray
import app.network.tcp.TcpCommandProcessor
import app.proto.codec.ProtoMessageCodec
import com.dalveren.protocol.action.Command

/**
 * Handles long commands: the body starts with the service id and command bytes, and the codec
 * registered for that command decodes and dispatches it.
 */
class DefaultProcessor : TcpCommandProcessor() {
    private val codecs = SparseArray<ProtoMessageCodec<*>>()

    override fun getLength(): Int = Command.CMD_LONG_CMD.value

    fun register(codec: ProtoMessageCodec<*>) {
        codecs.put(codec.getCmd(), codec)
    }

    override fun onProcess(data: ByteArray, size: Int) {
        codecs.get(data[1].toInt() and 0xFF)?.handle(data)
    }
}
