/*
 * Holds one immutable Wire protobuf message of eight tagged fields: five strings, a boolean and
 * two unsigned 64-bit times. Callers fill a Builder through chained setters and call build(),
 * which copies the builder's fields into the message's final fields. The builder can also be
 * seeded from an existing message to make a changed copy. equals compares all eight fields, and
 * hashCode computes its value once and caches it in the base class's hashCode field, which the
 * final fields keep valid.
 */
package com.dalveren.livetechtrackreport.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class RTCFirstFrameEvent extends Message {

    public static final long serialVersionUID = 0L;
    /**
     * None of these defaults is read by the constructors or the builder shown here, so a field
     * that was never set stays null in the built message and readers must substitute the default
     * themselves.
     */
    public static final String DEFAULT_SESSION_ID = "";
    public static final String DEFAULT_ROOM_ID = "";
    public static final String DEFAULT_RTC_UID = "";
    public static final String DEFAULT_RTC_CHANNEL = "";
    public static final Boolean DEFAULT_IS_STREAMER = false;
    public static final String DEFAULT_RTC_REMOTE_UID = "";
    public static final Long DEFAULT_START_PULL_TIME = 0L;
    /**
     * Aliases DEFAULT_START_PULL_TIME, so both time defaults are 0L and changing the start default
     * changes this one too.
     */
    public static final Long DEFAULT_FIRST_FRAME_TIME = DEFAULT_START_PULL_TIME;

    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public final String session_id;

    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String room_id;

    @ProtoField(tag = 3, type = Message.Datatype.STRING)
    public final String rtc_uid;

    @ProtoField(tag = 4, type = Message.Datatype.STRING)
    public final String rtc_channel;

    @ProtoField(tag = 5, type = Message.Datatype.BOOL)
    public final Boolean is_streamer;

    @ProtoField(tag = 6, type = Message.Datatype.STRING)
    public final String rtc_remote_uid;

    /**
     * Protobuf UINT64 is carried in a signed Long, so a wire value at or above 2^63 reads back as
     * a negative number.
     */
    @ProtoField(tag = 7, type = Message.Datatype.UINT64)
    public final Long start_pull_time;

    @ProtoField(tag = 8, type = Message.Datatype.UINT64)
    public final Long first_frame_time;

    /**
     * Copies the builder's eight fields through the field constructor, then setBuilder gives the
     * builder to the Wire base class so its unknown fields carry over.
     */
    public RTCFirstFrameEvent(Builder builder) {
        this(builder.session_id, builder.room_id, builder.rtc_uid, builder.rtc_channel, builder.is_streamer, builder.rtc_remote_uid, builder.start_pull_time, builder.first_frame_time);
        setBuilder(builder);
    }

    /**
     * Stores each argument as given, including null; no default is applied and nothing is checked.
     */
    public RTCFirstFrameEvent(String session_id, String room_id, String rtc_uid, String rtc_channel, Boolean is_streamer, String rtc_remote_uid, Long start_pull_time, Long first_frame_time) {
        this.session_id = session_id;
        this.room_id = room_id;
        this.rtc_uid = rtc_uid;
        this.rtc_channel = rtc_channel;
        this.is_streamer = is_streamer;
        this.rtc_remote_uid = rtc_remote_uid;
        this.start_pull_time = start_pull_time;
        this.first_frame_time = first_frame_time;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        // instanceof is false for null, so equals(null) returns false without a cast.
        if (!(obj instanceof RTCFirstFrameEvent)) return false;
        RTCFirstFrameEvent o = (RTCFirstFrameEvent) obj;
        // The base class helper treats two nulls as equal, but null never equals a value such as
        // DEFAULT_ROOM_ID, so an unset field and an explicit "" compare as different.
        return equals(session_id, o.session_id)
                && equals(room_id, o.room_id)
                && equals(rtc_uid, o.rtc_uid)
                && equals(rtc_channel, o.rtc_channel)
                && equals(is_streamer, o.is_streamer)
                && equals(rtc_remote_uid, o.rtc_remote_uid)
                && equals(start_pull_time, o.start_pull_time)
                && equals(first_frame_time, o.first_frame_time);
    }

    @Override
    public int hashCode() {
        // A cached value of 0 means not yet computed; a message whose hash really is 0, such as
        // one with every field null, is recomputed on each call.
        int result = hashCode;
        if (result == 0) {
            // Folds the fields in declaration order with multiplier 37, counting null as 0; for
            // example, only is_streamer = true gives 1231 at the fifth field, then 45547, 1685239
            // and 62353843 after the last three.
            result = session_id != null ? session_id.hashCode() : 0;
            result = result * 37 + (room_id != null ? room_id.hashCode() : 0);
            result = result * 37 + (rtc_uid != null ? rtc_uid.hashCode() : 0);
            result = result * 37 + (rtc_channel != null ? rtc_channel.hashCode() : 0);
            result = result * 37 + (is_streamer != null ? is_streamer.hashCode() : 0);
            result = result * 37 + (rtc_remote_uid != null ? rtc_remote_uid.hashCode() : 0);
            result = result * 37 + (start_pull_time != null ? start_pull_time.hashCode() : 0);
            result = result * 37 + (first_frame_time != null ? first_frame_time.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    /**
     * Mutable public fields mirror the message's fields one for one; nothing is shared with a
     * built message, so later setter calls do not change it.
     */
    public static final class Builder extends Message.Builder<RTCFirstFrameEvent> {
        public String session_id;
        public String room_id;
        public String rtc_uid;
        public String rtc_channel;
        public Boolean is_streamer;
        public String rtc_remote_uid;
        public Long start_pull_time;
        public Long first_frame_time;

        public Builder() {
            
        }

        /**
         * A null message returns early and leaves every field null, like the no-argument
         * constructor.
         */
        public Builder(RTCFirstFrameEvent message) {
            super(message);
            if (message == null) return;
            this.session_id = message.session_id;
            this.room_id = message.room_id;
            this.rtc_uid = message.rtc_uid;
            this.rtc_channel = message.rtc_channel;
            this.is_streamer = message.is_streamer;
            this.rtc_remote_uid = message.rtc_remote_uid;
            this.start_pull_time = message.start_pull_time;
            this.first_frame_time = message.first_frame_time;
        }

        /**
         * Each setter assigns one field and returns this for chaining; passing null clears a value
         * set earlier.
         */
        public RTCFirstFrameEvent.Builder session_id(String session_id) {
            this.session_id = session_id;
            return this;
        }

        public RTCFirstFrameEvent.Builder room_id(String room_id) {
            this.room_id = room_id;
            return this;
        }

        public RTCFirstFrameEvent.Builder rtc_uid(String rtc_uid) {
            this.rtc_uid = rtc_uid;
            return this;
        }

        public RTCFirstFrameEvent.Builder rtc_channel(String rtc_channel) {
            this.rtc_channel = rtc_channel;
            return this;
        }

        public RTCFirstFrameEvent.Builder is_streamer(Boolean is_streamer) {
            this.is_streamer = is_streamer;
            return this;
        }

        public RTCFirstFrameEvent.Builder rtc_remote_uid(String rtc_remote_uid) {
            this.rtc_remote_uid = rtc_remote_uid;
            return this;
        }

        public RTCFirstFrameEvent.Builder start_pull_time(Long start_pull_time) {
            this.start_pull_time = start_pull_time;
            return this;
        }

        public RTCFirstFrameEvent.Builder first_frame_time(Long first_frame_time) {
            this.first_frame_time = first_frame_time;
            return this;
        }

        @Override
        public RTCFirstFrameEvent build() {
            return new RTCFirstFrameEvent(this);
        }
    }
}
