/*
 * Immutable Wire protobuf message for an address tax record with six optional fields under tags 1
 * to 6. Instances come from the nested Builder, which starts empty or from an existing message, is
 * filled through chained setters and then produces the message in build(). equals compares all six
 * fields null-safely, and hashCode combines them once and caches the result in the inherited
 * hashCode field. The DEFAULT constants give zero or empty values for unset fields.
 */
package com.dalveren.protocol.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class AddressTaxV2 extends Message {

    public static final String DEFAULT_HASHED_ADDR = "";
    public static final String DEFAULT_NORMALIZED_ADDR = "";
    public static final long serialVersionUID = 0L;
    public static final Long DEFAULT_ID = Long.valueOf(0L);
    public static final Integer DEFAULT_METRIC_TYPE = Integer.valueOf(0);
    /**
     * Reuses the same zero Long instance as DEFAULT_ID, and the next line likewise reuses
     * DEFAULT_METRIC_TYPE's zero Integer.
     */
    public static final Long DEFAULT_AMOUNT = DEFAULT_ID;
    public static final Integer DEFAULT_EFFECTIVE_TIME = DEFAULT_METRIC_TYPE;


    @ProtoField(tag = 1, type = Message.Datatype.INT64)
    public final Long id;

    @ProtoField(tag = 2, type = Message.Datatype.INT32)
    public final Integer metric_type;

    @ProtoField(tag = 3, type = Message.Datatype.STRING)
    public final String hashed_addr;

    @ProtoField(tag = 4, type = Message.Datatype.STRING)
    public final String normalized_addr;

    @ProtoField(tag = 5, type = Message.Datatype.INT64)
    public final Long amount;

    /**
     * Unsigned 32-bit on the wire but held in a signed Integer, so values above Integer.MAX_VALUE
     * read as negative in Java.
     */
    @ProtoField(tag = 6, type = Message.Datatype.UINT32)
    public final Integer effective_time;

    public AddressTaxV2(Long id, Integer metric_type, String hashed_addr, String normalized_addr, Long amount, Integer effective_time) {
        this.id = id;
        this.metric_type = metric_type;
        this.hashed_addr = hashed_addr;
        this.normalized_addr = normalized_addr;
        this.amount = amount;
        this.effective_time = effective_time;
    }

    public AddressTaxV2(Builder builder) {
        this(builder.id, builder.metric_type, builder.hashed_addr, builder.normalized_addr, builder.amount, builder.effective_time);
        // Lets the Message base take over state the builder holds beyond these six fields, such as
        // unknown fields read during decoding.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof AddressTaxV2)) return false;
        AddressTaxV2 o = (AddressTaxV2) obj;
        // Uses the base class's null-safe equals helper, so two nulls match; unknown fields are
        // not part of the comparison.
        return equals(id, o.id)
                && equals(metric_type, o.metric_type)
                && equals(hashed_addr, o.hashed_addr)
                && equals(normalized_addr, o.normalized_addr)
                && equals(amount, o.amount)
                && equals(effective_time, o.effective_time);
    }

    @Override
    public int hashCode() {
        // Zero means not yet computed, so a message whose fields all hash to zero, for example all
        // nulls, recomputes on every call with the same result.
        int result = hashCode;
        if (result == 0) {
            result = id != null ? id.hashCode() : 0;
            // Each step multiplies by 37 and adds the next field's hash, wrapping on int overflow;
            // with id 1 and metric_type 2 the running value is 1 * 37 + 2 = 39.
            result = result * 37 + (metric_type != null ? metric_type.hashCode() : 0);
            result = result * 37 + (hashed_addr != null ? hashed_addr.hashCode() : 0);
            result = result * 37 + (normalized_addr != null ? normalized_addr.hashCode() : 0);
            result = result * 37 + (amount != null ? amount.hashCode() : 0);
            result = result * 37 + (effective_time != null ? effective_time.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<AddressTaxV2> {

        public Long id;
        public Integer metric_type;
        public String hashed_addr;
        public String normalized_addr;
        public Long amount;
        public Integer effective_time;

        /**
         * Every field starts null, and a message built without setting any of them has all fields
         * null.
         */
        public Builder() {
        }

        public Builder id(Long val) {
            this.id = val;
            return this;
        }

        public Builder metric_type(Integer val) {
            this.metric_type = val;
            return this;
        }

        public Builder hashed_addr(String val) {
            this.hashed_addr = val;
            return this;
        }

        public Builder normalized_addr(String val) {
            this.normalized_addr = val;
            return this;
        }

        public Builder amount(Long val) {
            this.amount = val;
            return this;
        }

        public Builder effective_time(Integer val) {
            this.effective_time = val;
            return this;
        }

        /**
         * super(message) lets the base builder copy state beyond these fields; a null message
         * leaves an empty builder.
         */
        public Builder(AddressTaxV2 message) {
            super(message);
            if (message == null) {
                return;
            }
            this.id = message.id;
            this.metric_type = message.metric_type;
            this.hashed_addr = message.hashed_addr;
            this.normalized_addr = message.normalized_addr;
            this.amount = message.amount;
            this.effective_time = message.effective_time;
        }

        @Override
        public AddressTaxV2 build() {
            // No field is checked here, so anything left unset stays null in the built message.
            return new AddressTaxV2(this);
        }
    }
}
