/*
 * Defines a Wire protobuf message with no fields, plus a Builder that produces it. Every instance
 * carries the same empty content.
 */
package com.dalveren.protocol.shop;

import com.squareup.wire.Message;

public final class AccountIntegrationExtraInfo extends Message {
    public static final long serialVersionUID = 0;

    @Override // com.squareup.wire.Message
    public boolean equals(Object obj) {
        // There are no fields to compare, so any two instances are equal and equality reduces to a
        // type check.
        return obj instanceof AccountIntegrationExtraInfo;
    }

    public AccountIntegrationExtraInfo() {
    }

    @Override // com.squareup.wire.Message
    public int hashCode() {
        // The hash is constant because every instance is equal, so all instances must share one
        // hash code.
        return 0;
    }

    public AccountIntegrationExtraInfo(Builder builder) {
        // Passes the builder to the Wire base class; there are no fields to copy.
        setBuilder(builder);
    }

    public static final class Builder extends Message.Builder<AccountIntegrationExtraInfo> {
        public Builder() {
        }

        public Builder(AccountIntegrationExtraInfo accountIntegrationExtraInfo) {
            super(accountIntegrationExtraInfo);
        }

        @Override // com.squareup.wire.Message.Builder
        public AccountIntegrationExtraInfo build() {
            return new AccountIntegrationExtraInfo(this);
        }
    }
}
