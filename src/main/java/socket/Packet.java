/*
 * Holds one framed message, a type code and its payload, and serializes it in the layout
 * PacketReader reads back.
 */
package socket;

public class Packet {
    public int type;
    public byte[] payload;

    public Packet(int type, byte[] payload) {
        this.type = type;
        this.payload = payload;
    }

    public int getType() {
        return type;
    }

    public byte[] getPayload() {
        return payload;
    }

    // writes value little-endian into the first four bytes
    public static void writeInt(byte [] buf, int value){
        buf[0] = (byte) ((value) & 0xff);
        buf[1] = (byte) ((value & 0xff00) >> 8);
        buf[2] = (byte) ((value & 0xff0000) >> 16);
        buf[3] = (byte) ((value & 0xff000000) >> 24);
    }

    public byte [] toBytes(){
        byte [] dst = new byte[payload.length + 5]; // payload operation and length
        dst[4] = (byte)type;
        // The length counts the type byte plus the payload. For example, a 3-byte payload gives an
        // 8-byte array with length 4 in bytes 0 to 3, the type at 4 and the payload at 5 to 7.
        writeInt(dst, dst.length-4);
        System.arraycopy(payload, 0, dst, 5, payload.length);
        return dst;
    }
}
