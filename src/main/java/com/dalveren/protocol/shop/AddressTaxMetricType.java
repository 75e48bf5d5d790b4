/*
 * Protobuf enum of address tax metric kinds, where getValue hands Wire each constant's fixed
 * encoded number.
 */
package com.dalveren.protocol.shop;

import com.squareup.wire.ProtoEnum;

public enum AddressTaxMetricType
    implements ProtoEnum
{
    AMOUNTS(1),
    COUNTS(2);

    public final int value;

    AddressTaxMetricType(int value)
    {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
