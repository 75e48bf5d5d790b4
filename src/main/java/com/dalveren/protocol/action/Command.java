package com.dalveren.protocol.action;

import com.squareup.wire.ProtoEnum;

/**
 * Command ids of the TCP long connection (the packet type byte and the header's cmd). The tree
 * gives no numbers for them, so these are this build's own, shared with the server stand-in.
 */
public enum Command implements ProtoEnum {
    CMD_NA(0),
    CMD_LONG_CMD(1),
    CMD_NOTIFICATION(2),
    CMD_MSG_ACK(3),
    CMD_GET_MIN_APPVERSION(4),
    CMD_GET_USER_INFO(5),
    CMD_SET_USER_INFO(6),
    CMD_REGISTER_DEVICE(7),
    CMD_CHAT_READY(8),
    CMD_CHAT_MSG(9),
    CMD_GET_CHATMSG(10),
    CMD_GET_CHATMSGID(11),
    CMD_CLEAR_CHAT_MSG(12),
    CMD_SET_CHAT_LAST_READ(13),
    CMD_GET_ACTION_ID(14),
    CMD_GET_ACTION_CONTENT(15);

    public final int value;

    Command(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
