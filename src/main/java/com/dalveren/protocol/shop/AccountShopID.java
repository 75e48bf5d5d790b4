/*
 * Wire protobuf message that wraps a single optional integer shop id under tag 1, with a Builder
 * for creating and copying it. Equality and the hash depend only on that field, and an unset
 * shopid stays null rather than taking DEFAULT_SHOPID.
 */
package com.dalveren.protocol.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class AccountShopID extends Message {
    public static final Integer DEFAULT_SHOPID = 0;
    public static final long serialVersionUID = 0;
    @ProtoField(tag = 1, type = Message.Datatype.INT32)
    public final Integer shopid;

    @Override // com.squareup.wire.Message
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof AccountShopID)) {
            return false;
        }
        // Equality compares just the one field, so two instances whose shopid is null are equal.
        return equals(this.shopid, ((AccountShopID) obj).shopid);
    }

    @Override // com.squareup.wire.Message
    public int hashCode() {
        // The hash is stored in the inherited hashCode field, where 0 means not yet computed. An
        // Integer hashes to its own value, so shopid 42 gives 42, while a null or 0 shopid is
        // recomputed on every call.
        int i = this.hashCode;
        if (i != 0) {
            return i;
        }
        Integer num = this.shopid;
        int hashCode = num != null ? num.hashCode() : 0;
        this.hashCode = hashCode;
        return hashCode;
    }

    public AccountShopID(Integer num) {
        this.shopid = num;
    }

    public AccountShopID(Builder builder) {
        this(builder.shopid);
        setBuilder(builder);
    }

    public static final class Builder extends Message.Builder<AccountShopID> {
        public Integer shopid;

        public Builder() {
        }

        public Builder shopid(Integer num) {
            this.shopid = num;
            return this;
        }

        public Builder(AccountShopID accountShopID) {
            super(accountShopID);
            if (accountShopID != null) {
                this.shopid = accountShopID.shopid;
            }
        }

        @Override // com.squareup.wire.Message.Builder
        public AccountShopID build() {
            return new AccountShopID(this);
        }
    }
}
