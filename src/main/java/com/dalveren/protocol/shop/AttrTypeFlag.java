/*
 * Protobuf enum of attribute type flags, key or sales, where getValue returns each constant's
 * encoded number.
 */
package com.dalveren.protocol.shop;

import com.squareup.wire.ProtoEnum;

public enum AttrTypeFlag
    implements ProtoEnum
{
    KEY_ATTR(1),
    SALES_ATTR(2);

    public final int value;

    AttrTypeFlag(int value)
    {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
