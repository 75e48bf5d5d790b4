/*
 * Immutable protobuf message that wraps one optional UserPurchaseRules submessage under tag 1. It
 * is built through its nested Builder, whose build() passes itself to the Builder constructor.
 * Equality and the cached hash look only at that one field, and two messages with the field absent
 * are equal.
 */
package com.dalveren.protocol.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class LocalServiceRules extends Message {

    public static final long serialVersionUID = 0L;

    @ProtoField(tag = 1)
    public final UserPurchaseRules user_purchase_rules;

    public LocalServiceRules(Builder builder) {
        this(builder.user_purchase_rules);
        setBuilder(builder);
    }

    public LocalServiceRules(UserPurchaseRules user_purchase_rules) {
        this.user_purchase_rules = user_purchase_rules;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof LocalServiceRules)) return false;
        return equals(user_purchase_rules, ((LocalServiceRules) other).user_purchase_rules);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        // The inherited hashCode field is a cache in which 0 means not yet computed. An absent
        // field hashes to 0, so such a message recomputes its hash on every call.
        if (result == 0) {
            result = user_purchase_rules != null ? user_purchase_rules.hashCode() : 0;
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<LocalServiceRules> {

        public UserPurchaseRules user_purchase_rules;

        public Builder() {
        }

        public Builder(LocalServiceRules message) {
            super(message);
            // A null source returns early and leaves the field unset instead of throwing.
            if (message == null) return;
            this.user_purchase_rules = message.user_purchase_rules;
        }

        public Builder user_purchase_rules(UserPurchaseRules user_purchase_rules) {
            this.user_purchase_rules = user_purchase_rules;
            return this;
        }

        @Override
        public LocalServiceRules build() {
            return new LocalServiceRules(this);
        }
    }
}
