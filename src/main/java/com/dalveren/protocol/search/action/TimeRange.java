/*
 * Carries an optional start and end time as two int64 protobuf fields in an immutable message.
 * Values come from the constructor or from the Builder's chained setters and build(). Nothing here
 * checks that start comes before end, and null stays null. equals compares both ends, and hashCode
 * mixes them in order and caches the result.
 */
package com.dalveren.protocol.search.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class TimeRange extends Message {

    public static final Long DEFAULT_START_TIME = 0L;
    /**
     * Both defaults refer to the same boxed zero.
     */
    public static final Long DEFAULT_END_TIME = DEFAULT_START_TIME;
    public static final long serialVersionUID = 0L;
    
    @ProtoField(tag = 1, type = Message.Datatype.INT64)
    public final Long start_time;
    @ProtoField(tag = 2, type = Message.Datatype.INT64)
    public final Long end_time;

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof TimeRange)) {
            return false;
        } else {
            final TimeRange range = (TimeRange) o;
            // Ranges match only when both the start and the end match, with nulls matching each
            // other.
            return equals(start_time, range.start_time) && equals(end_time, range.end_time);
        }
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            int startHash = start_time != null ? start_time.hashCode() : 0;
            int endHash = end_time != null ? end_time.hashCode() : 0;
            // Start is weighted by 37 so swapped ends usually hash differently. For start 2L and
            // end 3L this gives 2*37+3 = 77.
            result = (startHash * 37) + endHash;
            hashCode = result;
        }
        return result;
    }

    public TimeRange(Long start_time, Long end_time) {
        this.start_time = start_time;
        this.end_time = end_time;
    }

    public TimeRange(Builder builder) {
        this(builder.start_time, builder.end_time);
        setBuilder(builder);
    }

    public static final class Builder extends Message.Builder<TimeRange> {

        public Long start_time;
        public Long end_time;

        public Builder start_time(Long start_time) {
            this.start_time = start_time;
            return this;
        }

        public Builder end_time(Long end_time) {
            this.end_time = end_time;
            return this;
        }

        public Builder() {
        }

        public Builder(TimeRange message) {
            super(message);
            // super(message) has already received the null, and both times stay null.
            if (message == null) {
                return;
            }
            this.start_time = message.start_time;
            this.end_time = message.end_time;
        }

        @Override
        public TimeRange build() {
            return new TimeRange(this);
        }
    }
}
