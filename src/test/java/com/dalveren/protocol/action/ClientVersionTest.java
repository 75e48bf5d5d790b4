package com.dalveren.protocol.action;

import static org.junit.Assert.assertEquals;

import com.squareup.wire.Wire;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The client's version travels to the core server as a Wire message. */
@RunWith(RobolectricTestRunner.class)
public class ClientVersionTest {

    @Test
    public void encodesAndDecodesThroughWire() throws Exception {
        ClientVersion sent = new ClientVersion(321, 7, "3.21.0", "15", null);

        ClientVersion received = new Wire().parseFrom(sent.toByteArray(), ClientVersion.class);

        assertEquals(sent, received);
        assertEquals("3.21.0", received.app_version_name);
        assertEquals(null, received.sdk_version);
    }
}
