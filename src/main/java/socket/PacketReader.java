/*
 * Reads framed packets from the stream. readPacket reads a four-byte little-endian length, then a
 * type byte, then length minus one payload bytes, the same layout Packet.toBytes writes. Any
 * failure, including a stream that ends early, comes out as ConnectionDroppedException.
 */
package socket;

import com.ixtefen.tcpcore.exception.ConnectionDroppedException;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

import app.log2.Log2;

public class PacketReader {
    public final InputStream input;

    public PacketReader(InputStream input) {
        this.input = input;
    }

    /**
     * Inverse of Packet.writeInt. The & 0xff masks stop sign extension of bytes above 127.
     */
    public static int readInt(byte [] src){
        int value = src[0] & 0xff;
        value |= (src[1] & 0xff) << 8;
        value |= (src[2] & 0xff) << 16;
        value |= (src[3] & 0xff) << 24;
        return value;
    }

    /**
     * Returns exactly size bytes. It returns null for size 0, or when read gives zero or -1 before
     * size bytes have arrived, and a negative size throws.
     */
    public final byte[] readFully(int size) throws Exception {
        if (size == 0) {
            return null;
        }
        if (size < 0) {
            throw new IOException("invalid length " + size);
        }
        // grow the buffer as bytes arrive instead of trusting the declared size up front
        byte[] data = new byte[Math.min(size, 8192)];
        int offset = 0;
        while (offset < size) {
            if (offset == data.length) {
                // The buffer doubles up to size: for size 20000 it grows from 8192 to 16384 to
                // 20000 bytes. The long arithmetic keeps the doubling from overflowing int.
                data = Arrays.copyOf(data, (int) Math.min((long) size, (long) data.length * 2));
            }
            int read = input.read(data, offset, data.length - offset);
            if (read <= 0) return null;
            offset += read;
        }
        return data;
    }

    public Packet readPacket() throws ConnectionDroppedException {
        try {

            // little-endian length (counting the type byte), then the type byte, then the payload
            int len32 = readInt(readFully(4));
            byte[] type = readFully(1);
            Log2.logDebug("read data bytes %d %d", (type[0] & 0xff) ,len32);

            byte[] data = readFully(len32 - 1);
            // Null data is valid only for a length of 1, which means an empty payload, and the
            // Packet then gets a null payload. A length of 0 makes readFully throw on size -1.
            if (data == null && len32 != 1) throw new IOException("stream ended inside packet payload");
            return new Packet(type[0] & 0xff, data);

        } catch (Exception e) {
            Log2.logException(e);
            throw new ConnectionDroppedException(e);
        }
    }
}
