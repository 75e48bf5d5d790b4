package com.dalveren.protocol.action;

import com.squareup.wire.ProtoEnum;

/**
 * Result codes of the core server's responses. The tree gives no numbers but OK's, so the others
 * are this build's own, shared with the server stand-in.
 */
public enum Errcode implements ProtoEnum {
    OK(0),
    UNKNOWN(1),
    NOTFOUND(2),
    FRAUD(3),
    CHAT_CANCELORDER_WARNING(4);

    public final int value;

    Errcode(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
