/*
 * Defines an immutable Wire protobuf message that pairs a contact platform with an account, both
 * as strings. A nested Builder collects the two values and build() passes them to the two-argument
 * constructor. equals compares both fields, and hashCode caches their combined hash in the base
 * class.
 */
package com.dalveren.protocol.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class ShopContact extends Message {

    /**
     * Public fields start null; the setters chain, and build() can be called more than once.
     */
    public static final class Builder extends com.squareup.wire.Message.Builder<ShopContact> {

        public String platform;
        public String account;

        public Builder() {}

        /**
         * A null message leaves both builder fields null.
         */
        public Builder(ShopContact message) {
            super(message);
            if (message == null) {
                return;
            }
            this.platform = message.platform;
            this.account = message.account;
        }

        public Builder platform(String val) {
            this.platform = val;
            return this;
        }

        public Builder account(String val) {
            this.account = val;
            return this;
        }

        @Override
        public com.dalveren.protocol.shop.ShopContact build() {
            return new com.dalveren.protocol.shop.ShopContact(this);
        }
    }

    public static final long serialVersionUID = 0L;
    /**
     * Empty-string defaults that the constructors do not apply, so an unset platform or account
     * stays null.
     */
    public static final String DEFAULT_PLATFORM = "";
    public static final String DEFAULT_ACCOUNT = "";

    @ProtoField(tag = 1, type = Datatype.STRING)
    public final String platform;

    @ProtoField(tag = 2, type = Datatype.STRING)
    public final String account;

    public ShopContact(String platform, String account) {
        this.platform = platform;
        this.account = account;
    }

    public ShopContact(Builder builder) {
        // Goes through the two-argument constructor, then hands the builder to the base class only
        // after both fields are set.
        this(builder.platform, builder.account);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof com.dalveren.protocol.shop.ShopContact)) {
            return false;
        }
        com.dalveren.protocol.shop.ShopContact o = (com.dalveren.protocol.shop.ShopContact) obj;
        return equals(platform, o.platform) && equals(account, o.account);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // Worked example: platform null and account "a" gives 0*37 + "a".hashCode() = 97,
            // which is then cached.
            result = platform != null ? platform.hashCode() : 0;
            result = result * 37 + (account != null ? account.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }
}
