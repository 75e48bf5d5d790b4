package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * The business (ToB) account carried in ResponseTobTokenLogin.tob_account; the login flow reads
 * its userid and phone.
 */
public final class BusinessAccount extends Message {

    public static final long serialVersionUID = 0L;

    public static final Long DEFAULT_USERID = 0L;
    public static final String DEFAULT_PHONE = "";

    @ProtoField(tag = 1, type = Message.Datatype.INT64)
    public final Long userid;

    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String phone;

    public BusinessAccount(Long userid, String phone) {
        this.userid = userid;
        this.phone = phone;
    }

    private BusinessAccount(Builder builder) {
        this(builder.userid, builder.phone);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof BusinessAccount)) return false;
        BusinessAccount o = (BusinessAccount) obj;
        return equals(userid, o.userid) && equals(phone, o.phone);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = userid != null ? userid.hashCode() : 0;
            result = result * 37 + (phone != null ? phone.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<BusinessAccount> {

        public Long userid;
        public String phone;

        public Builder() {
        }

        public Builder(BusinessAccount message) {
            super(message);
            if (message == null) return;
            this.userid = message.userid;
            this.phone = message.phone;
        }

        public Builder userid(Long userid) {
            this.userid = userid;
            return this;
        }

        public Builder phone(String phone) {
            this.phone = phone;
            return this;
        }

        @Override
        public BusinessAccount build() {
            return new BusinessAccount(this);
        }
    }
}
