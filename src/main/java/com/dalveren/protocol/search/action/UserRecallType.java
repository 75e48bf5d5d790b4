/*
 * Lists how users are recalled, as protobuf numbers 1 to 4 returned by getValue.
 */
package com.dalveren.protocol.search.action;

import com.squareup.wire.ProtoEnum;

public enum UserRecallType implements ProtoEnum {
    OFFICIAL_MATCH(1),
    TAG_MATCH(2),
    NAME_MATCH(3),
    ADS_MATCH(4);

    public final int value;

    private UserRecallType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return this.value;
    }
}
