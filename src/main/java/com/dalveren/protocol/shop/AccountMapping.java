/*
 * Immutable Wire protobuf message for one account mapping: string account id, type, scope and
 * region, plus an integer user id and creation time. Callers set values on the mutable nested
 * Builder, and build passes it to the Builder constructor, which copies each field into a final
 * field. Both equals and hashCode cover all six fields. The hash is stored in the base class's
 * hashCode field after it is first computed.
 */
package com.dalveren.protocol.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class AccountMapping extends Message {
    /**
     * These defaults are exposed to callers, but neither constructor applies them, so an unset
     * field stays null rather than taking these values.
     */
    public static final String DEFAULT_ACCT_ID = "";
    public static final String DEFAULT_ACCT_SCOPE = "";
    public static final String DEFAULT_ACCT_TYPE = "";
    public static final Integer DEFAULT_CREATE_TIME = 0;
    public static final String DEFAULT_REGION = "";
    public static final Integer DEFAULT_USERID = 0;
    public static final long serialVersionUID = 0;
    /**
     * Fields are declared alphabetically, but the tags run acct_id 1, acct_type 2, acct_scope 3,
     * region 4, userid 5, create_time 6. The wire format follows the tag, not the declaration
     * order.
     */
    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public final String acct_id;
    @ProtoField(tag = 3, type = Message.Datatype.STRING)
    public final String acct_scope;
    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String acct_type;
    @ProtoField(tag = 6, type = Message.Datatype.INT32)
    public final Integer create_time;
    @ProtoField(tag = 4, type = Message.Datatype.STRING)
    public final String region;
    @ProtoField(tag = 5, type = Message.Datatype.INT32)
    public final Integer userid;

    @Override // com.squareup.wire.Message
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof AccountMapping)) {
            return false;
        }
        AccountMapping accountMapping = (AccountMapping) obj;
        // All six fields must match. Each pair is compared with the Wire base class helper, so two
        // instances whose fields are all null compare equal.
        if (!(equals(this.acct_id, accountMapping.acct_id) && equals(this.acct_type, accountMapping.acct_type) && equals(this.acct_scope, accountMapping.acct_scope) && equals(this.region, accountMapping.region) && equals(this.userid, accountMapping.userid) && equals(this.create_time, accountMapping.create_time))) {
            return false;
        }
        return true;
    }

    @Override // com.squareup.wire.Message
    public int hashCode() {
        // Zero marks the stored hash as not yet computed, so a record whose hash really is zero is
        // recomputed on every call.
        int i = this.hashCode;
        if (i != 0) {
            return i;
        }
        String str = this.acct_id;
        int i2 = 0;
        // Fields are folded in in tag order with multiplier 37, and a null field counts as 0. For
        // example, with only userid=2 and create_time=3 set, hashCode4 is 0, hashCode5 is
        // (0+2)*37=74, and the result is 74+3=77.
        int hashCode = (str != null ? str.hashCode() : 0) * 37;
        String str2 = this.acct_type;
        int hashCode2 = (hashCode + (str2 != null ? str2.hashCode() : 0)) * 37;
        String str3 = this.acct_scope;
        int hashCode3 = (hashCode2 + (str3 != null ? str3.hashCode() : 0)) * 37;
        String str4 = this.region;
        int hashCode4 = (hashCode3 + (str4 != null ? str4.hashCode() : 0)) * 37;
        Integer num = this.userid;
        int hashCode5 = (hashCode4 + (num != null ? num.hashCode() : 0)) * 37;
        Integer num2 = this.create_time;
        if (num2 != null) {
            i2 = num2.hashCode();
        }
        int i3 = hashCode5 + i2;
        this.hashCode = i3;
        return i3;
    }

    /**
     * Parameters follow tag order, not declaration order, so callers must pass id, type, scope,
     * region, user id, then creation time.
     */
    public AccountMapping(String str, String str2, String str3, String str4, Integer num, Integer num2) {
        this.acct_id = str;
        this.acct_type = str2;
        this.acct_scope = str3;
        this.region = str4;
        this.userid = num;
        this.create_time = num2;
    }

    public AccountMapping(Builder builder) {
        this(builder.acct_id, builder.acct_type, builder.acct_scope, builder.region, builder.userid, builder.create_time);
        setBuilder(builder);
    }

    public static final class Builder extends Message.Builder<AccountMapping> {
        public String acct_id;
        public String acct_scope;
        public String acct_type;
        public Integer create_time;
        public String region;
        public Integer userid;

        public Builder() {
        }

        public Builder acct_id(String str) {
            this.acct_id = str;
            return this;
        }

        public Builder acct_type(String str) {
            this.acct_type = str;
            return this;
        }

        public Builder acct_scope(String str) {
            this.acct_scope = str;
            return this;
        }

        public Builder region(String str) {
            this.region = str;
            return this;
        }

        public Builder userid(Integer num) {
            this.userid = num;
            return this;
        }

        public Builder create_time(Integer num) {
            this.create_time = num;
            return this;
        }

        public Builder(AccountMapping accountMapping) {
            super(accountMapping);
            // A null source leaves every field null, giving an empty builder.
            if (accountMapping != null) {
                this.acct_id = accountMapping.acct_id;
                this.acct_type = accountMapping.acct_type;
                this.acct_scope = accountMapping.acct_scope;
                this.region = accountMapping.region;
                this.userid = accountMapping.userid;
                this.create_time = accountMapping.create_time;
            }
        }

        @Override // com.squareup.wire.Message.Builder
        public AccountMapping build() {
            return new AccountMapping(this);
        }
    }
}
