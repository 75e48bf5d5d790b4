package com.dalveren.protocol.shop;

import com.squareup.wire.ProtoEnum;

/**
 * The kind of a notification message in a chat.
 */
public enum ChatNotificationType implements ProtoEnum {
    NOTI_TYPE_ORDER_DELIVERED(1),
    NOTI_TYPE_ORDER_CANCELED(2),
    NOTI_TYPE_CHAT_ENDED(3),
    NOTI_TYPE_REMINDER(4);

    public final int value;

    ChatNotificationType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
