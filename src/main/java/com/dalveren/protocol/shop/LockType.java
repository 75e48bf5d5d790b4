/*
 * Protobuf enum with two wire values, 0 and 1, which getValue exposes for encoding.
 */
package com.dalveren.protocol.shop;

import com.squareup.wire.ProtoEnum;

public enum LockType implements ProtoEnum {
    LOCK_TYPE_NONE(0),
    LOCK_TYPE_EXCLUSIVE(1);

    public final int value;

    private LockType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
