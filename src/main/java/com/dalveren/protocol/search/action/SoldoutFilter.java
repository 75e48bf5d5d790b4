/*
 * Picks how sold-out items are filtered: excluded (0), exclusively shown (1) or placed last (2).
 */
package com.dalveren.protocol.search.action;

import com.squareup.wire.ProtoEnum;

public enum SoldoutFilter implements ProtoEnum {
    NOT_SOLDOUT(0),
    ONLY_SOLDOUT(1),
    SOLDOUT_LAST(2);

    public final int value;

    private SoldoutFilter(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return this.value;
    }
}
