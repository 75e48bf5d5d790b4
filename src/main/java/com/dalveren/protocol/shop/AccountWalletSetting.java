/*
 * Enumerates account wallet settings as protobuf enum constants. The value 0 is the default
 * setting, and getValue returns each constant's wire number.
 */
package com.dalveren.protocol.shop;

import com.squareup.wire.ProtoEnum;

public enum AccountWalletSetting implements ProtoEnum {
    DEFAULT_WALLET(0),
    ENABLE_WALLET(1),
    DISABLE_WALLET(2),
    ENABLE_CB_WALLET(3);
    
    public final int value;

    private AccountWalletSetting(int i) {
        this.value = i;
    }

    @Override // com.squareup.wire.ProtoEnum
    public int getValue() {
        return this.value;
    }
}
