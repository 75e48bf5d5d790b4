package com.dalveren.protocol.shop;

import com.squareup.wire.ProtoEnum;

/**
 * Option bits of a chat message (ChatMsg.opt).
 */
public enum ChatMsgOpt implements ProtoEnum {
    MSG_OPT_CENSORED_BLACKLIST(1),
    MSG_OPT_CENSORED_WHITELIST(2);

    public final int value;

    ChatMsgOpt(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
