package com.dalveren.protocol.action;

import com.squareup.wire.ProtoEnum;

/**
 * The notice codes of the core server's notifications that the app's processors register for
 * (PushProcessor files each processor under its code).
 */
public enum NotiCode implements ProtoEnum {
    ACTION_SYSTEM_MESSAGE(101),
    PN_SYSTEM_MESSAGE(102),
    BIZ_CHAT_UPDATE(201),
    BIZ_CHAT_CLEARED(202),
    TOB_LOGOUT_MULTIPLE_DEVICE_LOGIN(301),
    TOB_LOGOUT_CREDENTIAL_CHANGED(302),
    TOB_LOGOUT_ACCOUNT_BANNED(303),
    TOB_LOGOUT_ACCOUNT_DELETED(304);

    public final int value;

    NotiCode(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
