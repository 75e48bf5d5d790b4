/*
 * Names the channels a notification can be delivered through, each mapped by getValue to its
 * protobuf number, with 0 reserved for NOTI_TYPE_NONE.
 */
package com.dalveren.protocol.action;

import com.squareup.wire.ProtoEnum;

public enum NotiType implements ProtoEnum {
    NOTI_TYPE_NONE(0),
    INAPP(1),
    PUSH(2),
    SMS(3),
    EMAIL(4),
    ACTIVITY(5),
    ACTION(6),
    ACTION_INAPP(7),
    LITE_PUSH(8),
    WEB_PUSH(9),
    WEB_SMS(10),
    WHATSAPP(11),
    DELETE_PN(12);

    public final int value;

    NotiType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
