/*
 * Lists the shop-type filter choices, each tied to the fixed protobuf number from 0 to 3 that
 * getValue returns.
 */
package com.dalveren.protocol.search.action;

import com.squareup.wire.ProtoEnum;

public enum ShopTypeFilter implements ProtoEnum {
    PREFERRED(0),
    OFFICIAL_MALL(1),
    SERVICE_BY_SHOPEE(2),
    PREFERRED_PLUS(3);

    public final int value;

    private ShopTypeFilter(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return this.value;
    }
}
