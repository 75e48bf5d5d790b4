package app.proto.codec

import android.util.Pair
import app.proto.ProtoParser
import com.squareup.wire.Message
import java.io.IOException

abstract class ProtoMessageCodec<T : Message> : ProtoMessageListener<T>, ProtoParser<T> {

    /**
     * Data shorter than two bytes throws; a 10-byte input yields an 8-byte message body.
     */
    @Throws(IOException::class)
    fun decode(data: ByteArray): Pair<String, T> {
        // the first two bytes are a header and are not part of the message
        return parse(data.copyOfRange(2, data.size))
    }

    /**
     * Decodes, then dispatches using the pair's string and message.
     */
    @Throws(IOException::class)
    fun handle(data: ByteArray) {
        val pair = decode(data)
        dispatch(pair.first, pair.second)
    }


}
