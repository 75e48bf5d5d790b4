package com.dalveren.protocol.action;

import com.squareup.wire.ProtoEnum;

/**
 * The server a CMD_LONG_CMD payload is for (the payload's header byte). This build's own number,
 * shared with the server stand-in.
 */
public enum ServerID implements ProtoEnum {
    CORE_SERVER_EXT(1);

    public final int value;

    ServerID(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
