/*
 * Writes protobuf wire-format primitives to an okio BufferedSink: base-128 varints, little-endian
 * fixed-width integers and raw byte strings. The caller owns the sink and decides when to flush or
 * close it.
 */
package proto;

import java.io.IOException;

import okio.BufferedSink;
import okio.ByteString;

public final class ProtoWriter {
    public final BufferedSink sink;

    public ProtoWriter(BufferedSink sink) {
        this.sink = sink;
    }

    // 7 bits per byte, least significant first; the high bit marks that more bytes follow.
    public void writeVarint64(long value) throws IOException {
        while (true) {
            // Masking with -128 keeps every bit above the low seven. For example, 300 leaves 256,
            // so the first byte is (300 & 127) | 128 = 172, the value shifts to 2, and the second
            // byte is 2.
            long upperBits = (-128) & value;
            BufferedSink bufferedSink = this.sink;
            if (upperBits != 0) {
                bufferedSink.writeByte(((int) value & 127) | 128);
                // The unsigned shift pulls in zeros, so a negative value still ends the loop,
                // after ten bytes.
                value >>>= 7;
            } else {
                bufferedSink.writeByte((int) value);
                return;
            }
        }
    }

    /**
     * Little-endian byte order is what fixed32 and fixed64 fields use on the wire, so writeIntLe
     * and writeLongLe are used rather than the big-endian writers.
     */
    public void writeFixed32(int value) throws IOException {
        this.sink.writeIntLe(value);
    }

    public void writeFixed64(long value) throws IOException {
        this.sink.writeLongLe(value);
    }

    public void write(ByteString value) throws IOException {
        this.sink.write(value);
    }
}
