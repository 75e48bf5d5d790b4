/*
 * Protobuf enum of address tax flags, where getValue returns the fixed number Wire encodes for
 * each constant.
 */
package com.dalveren.protocol.shop;

import com.squareup.wire.ProtoEnum;

public enum AddressTaxFlag
    implements ProtoEnum
{
    ADDR_FLAG_NONE(0),
    ADDR_FLAG_TAXED(1);

    public final int value;

    AddressTaxFlag(int value)
    {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
