/*
 * Lists the two integration status codes with their protobuf numbers, starting at 1; no constant
 * maps to 0.
 */
package com.dalveren.protocol.shop;

import com.squareup.wire.ProtoEnum;

public enum AccountIntegrationStatus implements ProtoEnum {
    VALID(1),
    INVALID(2);
    
    public final int value;

    private AccountIntegrationStatus(int i) {
        this.value = i;
    }

    @Override // com.squareup.wire.ProtoEnum
    public int getValue() {
        return this.value;
    }
}
