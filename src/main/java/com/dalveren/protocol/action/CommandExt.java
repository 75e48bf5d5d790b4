package com.dalveren.protocol.action;

import com.squareup.wire.ProtoEnum;

/**
 * Command ids carried inside a CMD_LONG_CMD packet (the payload's type byte). The tree gives no
 * numbers for them, so these are this build's own, shared with the server stand-in.
 */
public enum CommandExt implements ProtoEnum {
    CMD_TOB_TOKEN_LOGIN(1),
    CMD_TOB_LOGOUT(2),
    CMD_CLIENT_STATS(3);

    public final int value;

    CommandExt(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
