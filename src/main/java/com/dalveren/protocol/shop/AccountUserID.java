/*
 * Wire protobuf message that wraps a single optional integer user id under tag 1, with a Builder
 * for creating and copying it. Equality and the hash depend only on that field, and an unset
 * userid stays null rather than taking DEFAULT_USERID.
 */
package com.dalveren.protocol.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class AccountUserID extends Message {
    public static final Integer DEFAULT_USERID = 0;
    public static final long serialVersionUID = 0;
    @ProtoField(tag = 1, type = Message.Datatype.INT32)
    public final Integer userid;

    @Override // com.squareup.wire.Message
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof AccountUserID)) {
            return false;
        }
        // Equality compares just the one field, so two instances whose userid is null are equal.
        return equals(this.userid, ((AccountUserID) obj).userid);
    }

    @Override // com.squareup.wire.Message
    public int hashCode() {
        // The hash is stored in the inherited hashCode field, where 0 means not yet computed. An
        // Integer hashes to its own value, so userid 7 gives 7, while a null or 0 userid is
        // recomputed on every call.
        int i = this.hashCode;
        if (i != 0) {
            return i;
        }
        Integer num = this.userid;
        int hashCode = num != null ? num.hashCode() : 0;
        this.hashCode = hashCode;
        return hashCode;
    }

    public AccountUserID(Integer num) {
        this.userid = num;
    }

    public AccountUserID(Builder builder) {
        this(builder.userid);
        setBuilder(builder);
    }

    public static final class Builder extends Message.Builder<AccountUserID> {
        public Integer userid;

        public Builder() {
        }

        public Builder userid(Integer num) {
            this.userid = num;
            return this;
        }

        public Builder(AccountUserID accountUserID) {
            super(accountUserID);
            if (accountUserID != null) {
                this.userid = accountUserID.userid;
            }
        }

        @Override // com.squareup.wire.Message.Builder
        public AccountUserID build() {
            return new AccountUserID(this);
        }
    }
}
