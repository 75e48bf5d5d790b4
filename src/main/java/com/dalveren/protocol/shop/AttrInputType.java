/*
 * Protobuf enum of attribute input kinds, where getValue returns the fixed number Wire encodes for
 * each constant.
 */
package com.dalveren.protocol.shop;

import com.squareup.wire.ProtoEnum;

public enum AttrInputType
    implements ProtoEnum
{
    INPUT_ENUM(1),
    INPUT_COMBOBOX(2),
    INPUT_TEXT(3);

    public final int value;

    AttrInputType(int value)
    {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
