/*
 * Declares a single signature tag whose protobuf number, returned by getValue, is 0.
 */
package com.dalveren.protocol.search.action;

import com.squareup.wire.ProtoEnum;

public enum SignatureTag implements ProtoEnum {
    CROSS_BORDER_USER(0);
    
    public final int value;

    private SignatureTag(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return this.value;
    }
}
