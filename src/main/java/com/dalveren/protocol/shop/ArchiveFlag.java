/*
 * Protobuf enum of archive flags, one for buyer and one for seller, each exposing its encoded
 * number through getValue.
 */
package com.dalveren.protocol.shop;

import com.squareup.wire.ProtoEnum;

public enum ArchiveFlag
    implements ProtoEnum
{
    BUYER_ARCHIVE(1),
    SELLER_ARCHIVE(2);

    public final int value;

    ArchiveFlag(int value)
    {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
