package com.dalveren.protocol.action;

import static org.junit.Assert.assertEquals;

import com.squareup.wire.Wire;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The ToB token login answer carries the business account as a nested Wire message. */
@RunWith(RobolectricTestRunner.class)
public class ResponseTobTokenLoginTest {

    @Test
    public void nestedBusinessAccountSurvivesTheWire() throws Exception {
        ResponseTobTokenLogin sent = new ResponseTobTokenLogin.Builder()
                .errcode(0)
                .token("tob-token")
                .tob_account(new BusinessAccount.Builder().userid(9007199254740993L).phone("84901234567").build())
                .build();

        ResponseTobTokenLogin received = new Wire().parseFrom(sent.toByteArray(), ResponseTobTokenLogin.class);

        assertEquals(sent, received);
        assertEquals(Long.valueOf(9007199254740993L), received.tob_account.userid);
        assertEquals("84901234567", received.tob_account.phone);
    }
}
