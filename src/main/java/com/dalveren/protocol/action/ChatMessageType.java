package com.dalveren.protocol.action;

import com.squareup.wire.ProtoEnum;

/**
 * The type of a chat message's content.
 */
public enum ChatMessageType implements ProtoEnum {
    MSG_TYPE_TEXT(0),
    MSG_TYPE_IMAGE(1),
    MSG_TYPE_NOTIFICATION(2);

    public final int value;

    ChatMessageType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
