/*
 * Enumerates account namespaces as protobuf enum constants. The value 0 is an explicit invalid
 * entry, and getValue returns each constant's wire number.
 */
package com.dalveren.protocol.shop;

import com.squareup.wire.ProtoEnum;

public enum AccountNS implements ProtoEnum {
    ACCOUNT_NS_INVALID(0),
    ACCOUNT_NS_USER_NAME(1),
    ACCOUNT_NS_SHOP_NAME(2),
    ACCOUNT_NS_VIDEO_USER_NAME(3);
    
    public final int value;

    private AccountNS(int i) {
        this.value = i;
    }

    @Override // com.squareup.wire.ProtoEnum
    public int getValue() {
        return this.value;
    }
}
