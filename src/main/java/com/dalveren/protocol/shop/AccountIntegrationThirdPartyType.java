/*
 * Enumerates third-party account types as protobuf enum constants. Each constant's value field
 * holds its wire number, which getValue returns; numbering starts at 3.
 */
package com.dalveren.protocol.shop;

import com.squareup.wire.ProtoEnum;

public enum AccountIntegrationThirdPartyType implements ProtoEnum {
    FOODY(3),
    RENREREN(4),
    APPLE(5),
    GOOGLE(6),
    LKPP(7),
    APPLE_V2(8);
    
    public final int value;

    private AccountIntegrationThirdPartyType(int i) {
        this.value = i;
    }

    @Override // com.squareup.wire.ProtoEnum
    public int getValue() {
        return this.value;
    }
}
