/*
 * Chooses between the default shuffle (0) and skipping it (1), with getValue giving the wire
 * number.
 */
package com.dalveren.protocol.search.action;

import com.squareup.wire.ProtoEnum;

public enum ShuffleStrategy implements ProtoEnum {
    ShuffleDEFAULT(0),
    SkipShuffle(1);

    public final int value;

    private ShuffleStrategy(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return this.value;
    }
}
