/*
 * Protobuf enum of seller classes an attribute's mandatory rule applies to, exposing each encoded
 * number through getValue.
 */
package com.dalveren.protocol.shop;

import com.squareup.wire.ProtoEnum;

public enum AttrMandatoryType
    implements ProtoEnum
{
    NORMAL_SELLER(1),
    MALL_SELLER(2);

    public final int value;

    AttrMandatoryType(int value)
    {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
