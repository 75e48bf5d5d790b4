/*
 * Holds one immutable Wire protobuf message of five strings, one of them a free-form
 * setting_params string. Values are gathered in a Builder through chained setters, and build()
 * copies them into the final fields. A builder seeded from a message gives an editable copy.
 * equals compares all five fields, and hashCode computes its value once and caches it in the base
 * class.
 */
package com.dalveren.livetechtrackreport.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class RTCSettingParamsEvent extends Message {

    public static final long serialVersionUID = 0L;
    public static final String DEFAULT_SESSION_ID = "";
    public static final String DEFAULT_ROOM_ID = "";
    public static final String DEFAULT_RTC_UID = "";
    public static final String DEFAULT_RTC_CHANNEL = "";
    /**
     * Like the other defaults, it is not applied by the constructors, so an unset setting_params
     * is null.
     */
    public static final String DEFAULT_SETTING_PARAMS = "";

    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public final String session_id;

    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String room_id;

    @ProtoField(tag = 3, type = Message.Datatype.STRING)
    public final String rtc_uid;

    @ProtoField(tag = 4, type = Message.Datatype.STRING)
    public final String rtc_channel;

    @ProtoField(tag = 5, type = Message.Datatype.STRING)
    public final String setting_params;

    /**
     * Copies the five builder fields, then setBuilder lets the Wire base class carry over the
     * builder's unknown fields.
     */
    public RTCSettingParamsEvent(Builder builder) {
        this(builder.session_id, builder.room_id, builder.rtc_uid, builder.rtc_channel, builder.setting_params);
        setBuilder(builder);
    }

    /**
     * Stores the arguments as given, including null.
     */
    public RTCSettingParamsEvent(String session_id, String room_id, String rtc_uid, String rtc_channel, String setting_params) {
        this.session_id = session_id;
        this.room_id = room_id;
        this.rtc_uid = rtc_uid;
        this.rtc_channel = rtc_channel;
        this.setting_params = setting_params;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof RTCSettingParamsEvent)) return false;
        RTCSettingParamsEvent o = (RTCSettingParamsEvent) obj;
        // Two nulls match, but null does not match "", so an unset string and an empty one are
        // unequal.
        return equals(session_id, o.session_id)
                && equals(room_id, o.room_id)
                && equals(rtc_uid, o.rtc_uid)
                && equals(rtc_channel, o.rtc_channel)
                && equals(setting_params, o.setting_params);
    }

    @Override
    public int hashCode() {
        // Zero means not yet computed; a hash that really is 0, as for an all-null message, is
        // recomputed on each call.
        int result = hashCode;
        if (result == 0) {
            // Folds in declaration order by 37, with null as 0; for example, only room_id = "a"
            // gives 97 at room_id, then 3589, 132793 and 4913341 after the last three fields.
            result = session_id != null ? session_id.hashCode() : 0;
            result = result * 37 + (room_id != null ? room_id.hashCode() : 0);
            result = result * 37 + (rtc_uid != null ? rtc_uid.hashCode() : 0);
            result = result * 37 + (rtc_channel != null ? rtc_channel.hashCode() : 0);
            result = result * 37 + (setting_params != null ? setting_params.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<RTCSettingParamsEvent> {
        public String session_id;
        public String room_id;
        public String rtc_uid;
        public String rtc_channel;
        public String setting_params;

        public Builder() {
            
        }

        /**
         * A null message returns early with every field null.
         */
        public Builder(RTCSettingParamsEvent message) {
            super(message);
            if (message == null) return;
            this.session_id = message.session_id;
            this.room_id = message.room_id;
            this.rtc_uid = message.rtc_uid;
            this.rtc_channel = message.rtc_channel;
            this.setting_params = message.setting_params;
        }

        /**
         * Setters assign one field, return this for chaining, and accept null to clear it.
         */
        public RTCSettingParamsEvent.Builder session_id(String session_id) {
            this.session_id = session_id;
            return this;
        }

        public RTCSettingParamsEvent.Builder room_id(String room_id) {
            this.room_id = room_id;
            return this;
        }

        public RTCSettingParamsEvent.Builder rtc_uid(String rtc_uid) {
            this.rtc_uid = rtc_uid;
            return this;
        }

        public RTCSettingParamsEvent.Builder rtc_channel(String rtc_channel) {
            this.rtc_channel = rtc_channel;
            return this;
        }

        public RTCSettingParamsEvent.Builder setting_params(String setting_params) {
            this.setting_params = setting_params;
            return this;
        }

        @Override
        public RTCSettingParamsEvent build() {
            return new RTCSettingParamsEvent(this);
        }
    }
}
