/*
 * Protobuf enum of application identifiers numbered 1 to 6, where getValue returns the number Wire
 * encodes for each constant.
 */
package com.dalveren.protocol.shop;

import com.squareup.wire.ProtoEnum;

public enum Appid
    implements ProtoEnum
{
    APPID_SHOPEE(1),
    APPID_SHOPEEPAY_MERCHANT(2),
    APPID_SHOPEE_LITE(3),
    APPID_SHOPEE_WEB(4),
    APPID_SHOPEE_SC(5),
    APPID_SHOPEE_APP(6);

    public final int value;

    Appid(int value)
    {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
