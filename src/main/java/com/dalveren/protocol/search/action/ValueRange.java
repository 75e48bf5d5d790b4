/*
 * Holds an optional minimum and maximum as two int64 protobuf fields in an immutable message, made
 * directly or through the Builder. The constructor copies values as given. It does not check that
 * min is at most max, and it leaves null unreplaced by the defaults. equals compares both bounds,
 * and hashCode caches a 37-weighted mix of them.
 */
package com.dalveren.protocol.search.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class ValueRange extends Message {

    public static final Long DEFAULT_MIN_VALUE = 0L;
    /**
     * The maximum's default is the same zero object as the minimum's.
     */
    public static final Long DEFAULT_MAX_VALUE = DEFAULT_MIN_VALUE;
    public static final long serialVersionUID = 0L;

    @ProtoField(tag = 1, type = Message.Datatype.INT64)
    public final Long min_value;
    @ProtoField(tag = 2, type = Message.Datatype.INT64)
    public final Long max_value;

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ValueRange)) {
            return false;
        }
        final ValueRange valueRange = (ValueRange) o;
        // Both bounds must match through the inherited two-argument equals helper, so a null bound
        // equals only a null bound.
        return equals(min_value, valueRange.min_value) && equals(max_value, valueRange.max_value);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0 ) {
            int minHash = min_value != null ? min_value.hashCode() : 0;
            int maxHash = max_value != null ? max_value.hashCode() : 0;
            // For min 1L and max 10L this gives 1*37+10 = 47. If a range hashes to 0, it is
            // recomputed each time because zero means not cached.
            result = (minHash * 37) + maxHash;
            hashCode = result;
        }
        return result;
    }

    public ValueRange(Long min_value, Long max_value) {
        this.min_value = min_value;
        this.max_value = max_value;
    }

    public ValueRange(Builder builder) {
        this(builder.min_value, builder.max_value);
        setBuilder(builder);
    }

    public static final class Builder extends Message.Builder<ValueRange> {

        public Long min_value;
        public Long max_value;

        public Builder min_value(Long min_value) {
            this.min_value = min_value;
            return this;
        }

        public Builder max_value(Long max_value) {
            this.max_value = max_value;
            return this;
        }

        public Builder() {
        }

        public Builder(ValueRange message) {
            super(message);
            // With no source message, the Builder starts empty after the base constructor has run.
            if (message == null) {
                return;
            }
            this.min_value = message.min_value;
            this.max_value = message.max_value;
        }

        @Override
        public ValueRange build() {
            return new ValueRange(this);
        }
    }
}
