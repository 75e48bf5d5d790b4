/*
 * Names the four item search modes, each tied to the integer value used for it in the protobuf
 * encoding.
 */
package com.dalveren.protocol.search.action;

import com.squareup.wire.ProtoEnum;

public enum SearchItemType implements ProtoEnum {
    GLOBAL_SEARCH(1),
    BROWSE_BY_CATEGORY(2),
    SHOP_SEARCH(3),
    FILTER_SEARCH(4);

    public final int value;

    SearchItemType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
