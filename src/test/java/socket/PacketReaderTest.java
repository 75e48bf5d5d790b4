package socket;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import com.ixtefen.tcpcore.exception.ConnectionDroppedException;

import java.io.ByteArrayInputStream;

import org.junit.Test;

public class PacketReaderTest {

    private static PacketReader reader(int... bytes) {
        byte[] data = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            data[i] = (byte) bytes[i];
        }
        return new PacketReader(new ByteArrayInputStream(data));
    }

    @Test
    public void aWholePacketIsReadAndALengthOfOneHasNoPayload() throws Exception {
        assertArrayEquals(new byte[] {1, 2}, reader(3, 0, 0, 0, 7, 1, 2).readPacket().getPayload());
        assertNull(reader(1, 0, 0, 0, 7).readPacket().getPayload());
    }

    @Test(expected = ConnectionDroppedException.class)
    public void aStreamEndingInsideThePayloadDropsTheConnection() throws Exception {
        reader(5, 0, 0, 0, 7, 1, 2).readPacket();
    }
}
