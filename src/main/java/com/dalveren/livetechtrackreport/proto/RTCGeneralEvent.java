/*
 * Holds one immutable Wire protobuf message describing a channel action: an enum action, five
 * strings, a boolean, an unsigned 64-bit start time, an unsigned 32-bit cost and a signed 32-bit
 * error code. A Builder collects values through chained setters, and build() copies them into the
 * final fields. A builder seeded from a message gives an editable copy. equals compares all ten
 * fields, and hashCode computes its value once and caches it in the base class.
 */
package com.dalveren.livetechtrackreport.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class RTCGeneralEvent extends Message {

    public static final long serialVersionUID = 0L;
    /**
     * As with the other defaults, neither constructor applies it; a built message with no action
     * set holds null, not ACTION_JOIN_CHANNEL.
     */
    public static final RTCGeneralAction DEFAULT_ACTION = RTCGeneralAction.ACTION_JOIN_CHANNEL;
    public static final String DEFAULT_SESSION_ID = "";
    public static final String DEFAULT_ROOM_ID = "";
    public static final String DEFAULT_RTC_UID = "";
    public static final String DEFAULT_RTC_CHANNEL = "";
    public static final Boolean DEFAULT_IS_STREAMER = false;
    public static final String DEFAULT_RTC_REMOTE_UID = "";
    public static final Long DEFAULT_START_TIME = 0L;
    public static final Integer DEFAULT_COST = 0;
    /**
     * Aliases DEFAULT_COST, so both integer defaults are 0 and move together.
     */
    public static final Integer DEFAULT_ERR_CODE = DEFAULT_COST;

    @ProtoField(tag = 1, type = Message.Datatype.ENUM)
    public final RTCGeneralAction action;

    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String session_id;

    @ProtoField(tag = 3, type = Message.Datatype.STRING)
    public final String room_id;

    @ProtoField(tag = 4, type = Message.Datatype.STRING)
    public final String rtc_uid;

    @ProtoField(tag = 5, type = Message.Datatype.STRING)
    public final String rtc_channel;

    @ProtoField(tag = 6, type = Message.Datatype.BOOL)
    public final Boolean is_streamer;

    @ProtoField(tag = 7, type = Message.Datatype.STRING)
    public final String rtc_remote_uid;

    /**
     * UINT64 in a signed Long: wire values of 2^63 or more read back negative.
     */
    @ProtoField(tag = 8, type = Message.Datatype.UINT64)
    public final Long start_time;

    /**
     * UINT32 in a signed Integer: wire values above 2147483647 read back negative.
     */
    @ProtoField(tag = 9, type = Message.Datatype.UINT32)
    public final Integer cost;

    /**
     * INT32, unlike cost, so a negative error code is meaningful; protobuf still encodes a
     * negative int32 varint as ten bytes.
     */
    @ProtoField(tag = 10, type = Message.Datatype.INT32)
    public final Integer err_code;

    /**
     * Copies all ten builder fields, then setBuilder passes the builder to the Wire base class to
     * carry its unknown fields.
     */
    public RTCGeneralEvent(Builder builder) {
        this(builder.action, builder.session_id, builder.room_id, builder.rtc_uid, builder.rtc_channel, builder.is_streamer, builder.rtc_remote_uid, builder.start_time, builder.cost, builder.err_code);
        setBuilder(builder);
    }

    /**
     * Assigns each argument unchanged; null is kept and no value is validated.
     */
    public RTCGeneralEvent(RTCGeneralAction action, String session_id, String room_id, String rtc_uid, String rtc_channel, Boolean is_streamer, String rtc_remote_uid, Long start_time, Integer cost, Integer err_code) {
        this.action = action;
        this.session_id = session_id;
        this.room_id = room_id;
        this.rtc_uid = rtc_uid;
        this.rtc_channel = rtc_channel;
        this.is_streamer = is_streamer;
        this.rtc_remote_uid = rtc_remote_uid;
        this.start_time = start_time;
        this.cost = cost;
        this.err_code = err_code;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof RTCGeneralEvent)) return false;
        RTCGeneralEvent o = (RTCGeneralEvent) obj;
        // Compares field by field with the base class's null-aware helper; two nulls match, but
        // null does not match 0 or "".
        return equals(action, o.action)
                && equals(session_id, o.session_id)
                && equals(room_id, o.room_id)
                && equals(rtc_uid, o.rtc_uid)
                && equals(rtc_channel, o.rtc_channel)
                && equals(is_streamer, o.is_streamer)
                && equals(rtc_remote_uid, o.rtc_remote_uid)
                && equals(start_time, o.start_time)
                && equals(cost, o.cost)
                && equals(err_code, o.err_code);
    }

    @Override
    public int hashCode() {
        // Zero marks the cache as empty, so an all-null message, whose hash is 0, is recomputed
        // each time.
        int result = hashCode;
        if (result == 0) {
            // action uses the enum's identity hash, so the result can differ between JVM runs and
            // should not be stored; with action null and only cost = 5, the fold gives 5 at cost
            // and 185 after err_code.
            result = action != null ? action.hashCode() : 0;
            result = result * 37 + (session_id != null ? session_id.hashCode() : 0);
            result = result * 37 + (room_id != null ? room_id.hashCode() : 0);
            result = result * 37 + (rtc_uid != null ? rtc_uid.hashCode() : 0);
            result = result * 37 + (rtc_channel != null ? rtc_channel.hashCode() : 0);
            result = result * 37 + (is_streamer != null ? is_streamer.hashCode() : 0);
            result = result * 37 + (rtc_remote_uid != null ? rtc_remote_uid.hashCode() : 0);
            result = result * 37 + (start_time != null ? start_time.hashCode() : 0);
            result = result * 37 + (cost != null ? cost.hashCode() : 0);
            result = result * 37 + (err_code != null ? err_code.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    /**
     * Public fields match the message's ten fields; a built message copies them, so editing the
     * builder afterwards leaves it unchanged.
     */
    public static final class Builder extends Message.Builder<RTCGeneralEvent> {
        public RTCGeneralAction action;
        public String session_id;
        public String room_id;
        public String rtc_uid;
        public String rtc_channel;
        public Boolean is_streamer;
        public String rtc_remote_uid;
        public Long start_time;
        public Integer cost;
        public Integer err_code;

        public Builder() {

        }

        /**
         * A null message leaves all fields null, matching the no-argument constructor.
         */
        public Builder(RTCGeneralEvent message) {
            super(message);
            if (message == null) return;
            this.action = message.action;
            this.session_id = message.session_id;
            this.room_id = message.room_id;
            this.rtc_uid = message.rtc_uid;
            this.rtc_channel = message.rtc_channel;
            this.is_streamer = message.is_streamer;
            this.rtc_remote_uid = message.rtc_remote_uid;
            this.start_time = message.start_time;
            this.cost = message.cost;
            this.err_code = message.err_code;
        }

        /**
         * Every setter assigns its field and returns this; null unsets a field.
         */
        public RTCGeneralEvent.Builder action(RTCGeneralAction action) {
            this.action = action;
            return this;
        }

        public RTCGeneralEvent.Builder session_id(String session_id) {
            this.session_id = session_id;
            return this;
        }

        public RTCGeneralEvent.Builder room_id(String room_id) {
            this.room_id = room_id;
            return this;
        }

        public RTCGeneralEvent.Builder rtc_uid(String rtc_uid) {
            this.rtc_uid = rtc_uid;
            return this;
        }

        public RTCGeneralEvent.Builder rtc_channel(String rtc_channel) {
            this.rtc_channel = rtc_channel;
            return this;
        }

        public RTCGeneralEvent.Builder is_streamer(Boolean is_streamer) {
            this.is_streamer = is_streamer;
            return this;
        }

        public RTCGeneralEvent.Builder rtc_remote_uid(String rtc_remote_uid) {
            this.rtc_remote_uid = rtc_remote_uid;
            return this;
        }

        public RTCGeneralEvent.Builder start_time(Long start_time) {
            this.start_time = start_time;
            return this;
        }

        public RTCGeneralEvent.Builder cost(Integer cost) {
            this.cost = cost;
            return this;
        }

        public RTCGeneralEvent.Builder err_code(Integer err_code) {
            this.err_code = err_code;
            return this;
        }

        @Override
        public RTCGeneralEvent build() {
            return new RTCGeneralEvent(this);
        }
    }
}
