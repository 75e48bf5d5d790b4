/*
 * Wraps one optional count, declared under protobuf tag 4, as an immutable message that can also
 * be made through its Builder. equals compares only count. hashCode is the count's own hash,
 * cached in the inherited field.
 */
package com.dalveren.protocol.search.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class ShuffleInfo extends Message {

    public static final Integer DEFAULT_COUNT = 0;
    public static final long serialVersionUID = 0L;
    
    @ProtoField(tag = 4, type = Message.Datatype.INT32)
    public final Integer count;

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof ShuffleInfo)) {
            return false;
        } else {
            // Any non-null count compares by value, and two null counts are treated as equal.
            return equals(count, ((ShuffleInfo) o).count);
        }
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        // A zero cache means not computed yet. A null count or a count of 0 both hash to 0, so
        // either one is recomputed on each call.
        return result == 0 ? (hashCode = count != null ? count.hashCode() : 0) : result;
    }

    public ShuffleInfo(Integer count) {
        this.count = count;
    }

    public ShuffleInfo(Builder builder) {
        this(builder.count);
        // The field is set before the builder reaches the Message base.
        setBuilder(builder);
    }

    public static final class Builder extends Message.Builder<ShuffleInfo> {

        public Integer count;

        public Builder count(Integer count) {
            this.count = count;
            return this;
        }

        public Builder() {
        }

        public Builder(ShuffleInfo message) {
            super(message);
            // A null source leaves count null after the base constructor has run.
            if (message == null) {
                return;
            }
            this.count = message.count;
        }

        @Override
        public ShuffleInfo build() {
            return new ShuffleInfo(this);
        }
    }
}
