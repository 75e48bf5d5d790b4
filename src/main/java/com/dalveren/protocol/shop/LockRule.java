/*
 * Immutable protobuf message describing a lock by owner, type and expiry time under tags 1 to 3,
 * built through its nested Builder. lock_type is a plain Integer, so values other than LockType's
 * 0 and 1 are kept as they are. Builder fields that are not set stay null rather than taking the
 * DEFAULT_ constants. equals and the cached hashCode both cover all three fields in declaration
 * order.
 */
package com.dalveren.protocol.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class LockRule extends Message {

    public static final long serialVersionUID = 0L;

    public static final Integer DEFAULT_LOCK_OWNER = 0;
    public static final Integer DEFAULT_LOCK_TYPE = 0;
    public static final Long DEFAULT_LOCK_EXPIRY_TIME = 0L;

    @ProtoField(tag = 1, type = Datatype.INT32)
    public final Integer lock_owner;

    @ProtoField(tag = 2, type = Datatype.INT32)
    public final Integer lock_type;

    /**
     * This field is INT64, unlike the 32-bit owner and type; the code places no unit or range on
     * the expiry value.
     */
    @ProtoField(tag = 3, type = Datatype.INT64)
    public final Long lock_expiry_time;

    public LockRule(Builder builder) {
        this(builder.lock_owner, builder.lock_type, builder.lock_expiry_time);
        setBuilder(builder);
    }

    /**
     * Stores the values as given, and null means the field is absent.
     */
    public LockRule(Integer lock_owner, Integer lock_type, Long lock_expiry_time) {
        this.lock_owner = lock_owner;
        this.lock_type = lock_type;
        this.lock_expiry_time = lock_expiry_time;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof LockRule)) return false;
        LockRule o = (LockRule) other;
        return equals(lock_owner, o.lock_owner)
                && equals(lock_type, o.lock_type)
                && equals(lock_expiry_time, o.lock_expiry_time);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        // In the inherited cache, 0 means not yet computed. Owner 1, type 1 and expiry 5 give 1,
        // then 1*37+1=38, then 38*37+5=1411.
        if (result == 0) {
            result = lock_owner != null ? lock_owner.hashCode() : 0;
            result = result * 37 + (lock_type != null ? lock_type.hashCode() : 0);
            result = result * 37 + (lock_expiry_time != null ? lock_expiry_time.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<LockRule> {

        public Integer lock_owner;
        public Integer lock_type;
        public Long lock_expiry_time;

        public Builder() {
        }

        public Builder(LockRule message) {
            super(message);
            // A null source returns early with all three fields null, so build() then yields a
            // lock with no fields set.
            if (message == null) return;
            this.lock_owner = message.lock_owner;
            this.lock_type = message.lock_type;
            this.lock_expiry_time = message.lock_expiry_time;
        }

        public Builder lock_owner(Integer lock_owner) {
            this.lock_owner = lock_owner;
            return this;
        }

        public Builder lock_type(Integer lock_type) {
            this.lock_type = lock_type;
            return this;
        }

        public Builder lock_expiry_time(Long lock_expiry_time) {
            this.lock_expiry_time = lock_expiry_time;
            return this;
        }

        @Override
        public LockRule build() {
            return new LockRule(this);
        }
    }
}
