/*
 * Defines an immutable protobuf message of eighteen optional header fields, encoded by the Wire
 * runtime from the tag and type on each field annotation. A caller fills a Builder through its
 * chaining setters, its public fields or by copying an existing header, then calls build().
 * build() passes every builder field unchanged into the constructor, with no validation, so unset
 * fields stay null. equals compares all eighteen fields. hashCode derives a value from the same
 * fields and caches it in the inherited hashCode slot, which stays valid because every field is
 * final.
 */
package com.dalveren.protocol.coreserver.protocol;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

/**
 * Final, so no subclass can add fields that equals and hashCode would not see.
 */
public final class MessageHeader extends Message {

    public static final long serialVersionUID = 0L;
    /**
     * Values a reader can take for each field when it is absent; neither the constructor nor
     * build() applies them, so an unset field is null in the message and code reading it must
     * handle null.
     */
    public static final Boolean DEFAULT_EXTENDED_SERVICE = Boolean.valueOf(false);
    public static final Integer DEFAULT_SERVICE_ID = Integer.valueOf(0);
    public static final Integer DEFAULT_CMD = Integer.valueOf(0);
    public static final Boolean DEFAULT_COMPRESSION_AWARE = Boolean.valueOf(false);
    public static final Boolean DEFAULT_COMPRESSED = Boolean.valueOf(false);
    public static final Integer DEFAULT_MESSAGE_TYPE = Integer.valueOf(0);
    public static final Integer DEFAULT_APP_TYPE = Integer.valueOf(0);
    public static final Integer DEFAULT_TIMEOUT = Integer.valueOf(0);
    public static final Long DEFAULT_STREAM_FRAME_ID = Long.valueOf(0L);
    public static final String DEFAULT_REQUEST_ID = "";
    public static final String DEFAULT_SOURCE = "";
    public static final Integer DEFAULT_BUSINESS_ID = Integer.valueOf(0);
    /**
     * Has no initializer because it is assigned ByteString.EMPTY in the static block below; being
     * final, it must be assigned there exactly once before class initialization ends.
     */
    public static final ByteString DEFAULT_ADMIN_BEARER_TOKEN;
    public static final Long DEFAULT_SESSION_ID = Long.valueOf(0L);
    public static final String DEFAULT_COUNTRY_ID = "";
    public static final String DEFAULT_GATEWAY_ROUTING_RULE = "";
    public static final String DEFAULT_ALB_CONNECTION_ID = "";
    public static final Integer DEFAULT_PUSH_MESSAGE_FORMAT = Integer.valueOf(0);
    /**
     * Each annotation gives the protobuf field number and wire type; changing a tag or type breaks
     * decoding with peers that use the old numbers, and fields are boxed so that null can stand
     * for an absent field.
     */
    @ProtoField(tag = 1, type = Datatype.BOOL)
    public final Boolean extended_service;
    @ProtoField(tag = 2, type = Datatype.INT32)
    public final Integer service_id;
    @ProtoField(tag = 3, type = Datatype.INT32)
    public final Integer cmd;
    @ProtoField(tag = 4, type = Datatype.BOOL)
    public final Boolean compression_aware;
    @ProtoField(tag = 5, type = Datatype.BOOL)
    public final Boolean compressed;
    @ProtoField(tag = 6, type = Datatype.INT32)
    public final Integer message_type;
    @ProtoField(tag = 7, type = Datatype.INT32)
    public final Integer app_type;
    @ProtoField(tag = 8, type = Datatype.INT32)
    public final Integer timeout;
    @ProtoField(tag = 9, type = Datatype.INT64)
    public final Long stream_frame_id;
    @ProtoField(tag = 10, type = Datatype.STRING)
    public final String request_id;
    @ProtoField(tag = 11, type = Datatype.STRING)
    public final String source;
    @ProtoField(tag = 12, type = Datatype.INT32)
    public final Integer business_id;
    /**
     * An okio ByteString is immutable, so the builder and the message can share one reference
     * without either changing the other.
     */
    @ProtoField(tag = 13, type = Datatype.BYTES)
    public final ByteString admin_bearer_token;
    @ProtoField(tag = 14, type = Datatype.INT64)
    public final Long session_id;
    @ProtoField(tag = 15, type = Datatype.STRING)
    public final String country_id;
    @ProtoField(tag = 16, type = Datatype.STRING)
    public final String gateway_routing_rule;
    @ProtoField(tag = 17, type = Datatype.STRING)
    public final String alb_connection_id;
    /**
     * Declared UINT32 but held in a signed Integer, so wire values above 2147483647 read back as
     * negative numbers.
     */
    @ProtoField(tag = 18, type = Datatype.UINT32)
    public final Integer push_message_format;

    /**
     * Two headers are equal only if every one of the eighteen fields matches, including both being
     * null.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (!(obj instanceof com.dalveren.protocol.coreserver.protocol.MessageHeader)) {
            return false;
        } else {
            com.dalveren.protocol.coreserver.protocol.MessageHeader other = (com.dalveren.protocol.coreserver.protocol.MessageHeader) obj;
            // Fields are compared pairwise with the base class's two-argument helper in tag order,
            // and && stops at the first field that differs.
            return this.equals(this.extended_service, other.extended_service) && this.equals(this.service_id, other.service_id) && this.equals(this.cmd, other.cmd) && this.equals(this.compression_aware, other.compression_aware) && this.equals(this.compressed, other.compressed) && this.equals(this.message_type, other.message_type) && this.equals(this.app_type, other.app_type) && this.equals(this.timeout, other.timeout) && this.equals(this.stream_frame_id, other.stream_frame_id) && this.equals(this.request_id, other.request_id) && this.equals(this.source, other.source) && this.equals(this.business_id, other.business_id) && this.equals(this.admin_bearer_token, other.admin_bearer_token) && this.equals(this.session_id, other.session_id) && this.equals(this.country_id, other.country_id) && this.equals(this.gateway_routing_rule, other.gateway_routing_rule) && this.equals(this.alb_connection_id, other.alb_connection_id) && this.equals(this.push_message_format, other.push_message_format);
        }
    }

    /**
     * Uses the same fields as equals, so equal headers always get equal hash codes.
     */
    @Override
    public int hashCode() {
        int result = this.hashCode;
        // Zero means not yet computed; a header whose fields happen to hash to exactly 0 is
        // recomputed on every call, which costs time but still gives the same answer.
        if (result == 0) {
            // Null fields contribute 0 but are still multiplied by 37, so a value's position
            // matters: with extended_service true (1231) and service_id 5, the sum is 1231*37+5 =
            // 45552, and a null cmd then makes it 45552*37 = 1685424; int overflow simply wraps.
            result = this.extended_service != null ? this.extended_service.hashCode() : 0;
            result = result * 37 + (this.service_id != null ? this.service_id.hashCode() : 0);
            result = result * 37 + (this.cmd != null ? this.cmd.hashCode() : 0);
            result = result * 37 + (this.compression_aware != null ? this.compression_aware.hashCode() : 0);
            result = result * 37 + (this.compressed != null ? this.compressed.hashCode() : 0);
            result = result * 37 + (this.message_type != null ? this.message_type.hashCode() : 0);
            result = result * 37 + (this.app_type != null ? this.app_type.hashCode() : 0);
            result = result * 37 + (this.timeout != null ? this.timeout.hashCode() : 0);
            result = result * 37 + (this.stream_frame_id != null ? this.stream_frame_id.hashCode() : 0);
            result = result * 37 + (this.request_id != null ? this.request_id.hashCode() : 0);
            result = result * 37 + (this.source != null ? this.source.hashCode() : 0);
            result = result * 37 + (this.business_id != null ? this.business_id.hashCode() : 0);
            result = result * 37 + (this.admin_bearer_token != null ? this.admin_bearer_token.hashCode() : 0);
            result = result * 37 + (this.session_id != null ? this.session_id.hashCode() : 0);
            result = result * 37 + (this.country_id != null ? this.country_id.hashCode() : 0);
            result = result * 37 + (this.gateway_routing_rule != null ? this.gateway_routing_rule.hashCode() : 0);
            result = result * 37 + (this.alb_connection_id != null ? this.alb_connection_id.hashCode() : 0);
            result = result * 37 + (this.push_message_format != null ? this.push_message_format.hashCode() : 0);
            // Caching is sound only because every field is final and holds an immutable value, so
            // the hash can never go stale.
            this.hashCode = (result);
        }

        return result;
    }

    /**
     * Copies the builder's fields by reference through the all-argument constructor, with no
     * defaults applied.
     */
    public MessageHeader(com.dalveren.protocol.coreserver.protocol.MessageHeader.Builder builder) {
        this(builder.extended_service, builder.service_id, builder.cmd, builder.compression_aware, builder.compressed, builder.message_type, builder.app_type, builder.timeout, builder.stream_frame_id, builder.request_id, builder.source, builder.business_id, builder.admin_bearer_token, builder.session_id, builder.country_id, builder.gateway_routing_rule, builder.alb_connection_id, builder.push_message_format);
        // Hands the builder to the base Message as well, which the all-argument constructor alone
        // does not do.
        this.setBuilder(builder);
    }

    /**
     * Stores each argument as given, null included, with no check; arguments run in tag order 1 to
     * 18, so swapping two of the same type, such as service_id and cmd, compiles but silently
     * mislabels the values.
     */
    public MessageHeader(Boolean extended_service, Integer service_id, Integer cmd, Boolean compression_aware, Boolean compressed, Integer message_type, Integer app_type, Integer timeout, Long stream_frame_id, String request_id, String source, Integer business_id, ByteString admin_bearer_token, Long session_id, String country_id, String gateway_routing_rule, String alb_connection_id, Integer push_message_format) {
        this.extended_service = extended_service;
        this.service_id = service_id;
        this.cmd = cmd;
        this.compression_aware = compression_aware;
        this.compressed = compressed;
        this.message_type = message_type;
        this.app_type = app_type;
        this.timeout = timeout;
        this.stream_frame_id = stream_frame_id;
        this.request_id = request_id;
        this.source = source;
        this.business_id = business_id;
        this.admin_bearer_token = admin_bearer_token;
        this.session_id = session_id;
        this.country_id = country_id;
        this.gateway_routing_rule = gateway_routing_rule;
        this.alb_connection_id = alb_connection_id;
        this.push_message_format = push_message_format;
    }

    static {
        DEFAULT_ADMIN_BEARER_TOKEN = ByteString.EMPTY;
    }

    /**
     * Mutable staging area with public fields. It can be filled by direct assignment or by the
     * setters, and can be built more than once.
     */
    public static final class Builder extends com.squareup.wire.Message.Builder<com.dalveren.protocol.coreserver.protocol.MessageHeader> {
        public Boolean extended_service;
        public Integer service_id;
        public Integer cmd;
        public Boolean compression_aware;
        public Boolean compressed;
        public Integer message_type;
        public Integer app_type;
        public Integer timeout;
        public Long stream_frame_id;
        public String request_id;
        public String source;
        public Integer business_id;
        public ByteString admin_bearer_token;
        public Long session_id;
        public String country_id;
        public String gateway_routing_rule;
        public String alb_connection_id;
        public Integer push_message_format;

        /**
         * Starts with every field null, so calling build() at once yields a header with all fields
         * absent.
         */
        public Builder() {
        }

        /**
         * Each setter only stores its argument and returns this for chaining; passing null clears
         * the field, and no range or format is checked.
         */
        public com.dalveren.protocol.coreserver.protocol.MessageHeader.Builder extended_service(Boolean extended_service) {
            this.extended_service = extended_service;
            return this;
        }

        public com.dalveren.protocol.coreserver.protocol.MessageHeader.Builder service_id(Integer service_id) {
            this.service_id = service_id;
            return this;
        }

        public com.dalveren.protocol.coreserver.protocol.MessageHeader.Builder cmd(Integer cmd) {
            this.cmd = cmd;
            return this;
        }

        public com.dalveren.protocol.coreserver.protocol.MessageHeader.Builder compression_aware(Boolean compression_aware) {
            this.compression_aware = compression_aware;
            return this;
        }

        public com.dalveren.protocol.coreserver.protocol.MessageHeader.Builder compressed(Boolean compressed) {
            this.compressed = compressed;
            return this;
        }

        public com.dalveren.protocol.coreserver.protocol.MessageHeader.Builder message_type(Integer message_type) {
            this.message_type = message_type;
            return this;
        }

        public com.dalveren.protocol.coreserver.protocol.MessageHeader.Builder app_type(Integer app_type) {
            this.app_type = app_type;
            return this;
        }

        public com.dalveren.protocol.coreserver.protocol.MessageHeader.Builder timeout(Integer timeout) {
            this.timeout = timeout;
            return this;
        }

        public com.dalveren.protocol.coreserver.protocol.MessageHeader.Builder stream_frame_id(Long stream_frame_id) {
            this.stream_frame_id = stream_frame_id;
            return this;
        }

        public com.dalveren.protocol.coreserver.protocol.MessageHeader.Builder request_id(String request_id) {
            this.request_id = request_id;
            return this;
        }

        public com.dalveren.protocol.coreserver.protocol.MessageHeader.Builder source(String source) {
            this.source = source;
            return this;
        }

        public com.dalveren.protocol.coreserver.protocol.MessageHeader.Builder business_id(Integer business_id) {
            this.business_id = business_id;
            return this;
        }

        public com.dalveren.protocol.coreserver.protocol.MessageHeader.Builder admin_bearer_token(ByteString admin_bearer_token) {
            this.admin_bearer_token = admin_bearer_token;
            return this;
        }

        public com.dalveren.protocol.coreserver.protocol.MessageHeader.Builder session_id(Long session_id) {
            this.session_id = session_id;
            return this;
        }

        public com.dalveren.protocol.coreserver.protocol.MessageHeader.Builder country_id(String country_id) {
            this.country_id = country_id;
            return this;
        }

        public com.dalveren.protocol.coreserver.protocol.MessageHeader.Builder gateway_routing_rule(String gateway_routing_rule) {
            this.gateway_routing_rule = gateway_routing_rule;
            return this;
        }

        public com.dalveren.protocol.coreserver.protocol.MessageHeader.Builder alb_connection_id(String alb_connection_id) {
            this.alb_connection_id = alb_connection_id;
            return this;
        }

        /**
         * Accepts any int; since the field is written as UINT32, a negative value here is sent as
         * a large unsigned number.
         */
        public com.dalveren.protocol.coreserver.protocol.MessageHeader.Builder push_message_format(Integer push_message_format) {
            this.push_message_format = push_message_format;
            return this;
        }

        /**
         * Starts a builder from an existing header so a few fields can be changed and a new header
         * built, leaving the original untouched.
         */
        public Builder(com.dalveren.protocol.coreserver.protocol.MessageHeader message) {
            // Java requires super to run first; the copy below is skipped when message is null,
            // which leaves every field null as with the no-argument constructor.
            super(message);
            if (message != null) {
                this.extended_service = message.extended_service;
                this.service_id = message.service_id;
                this.cmd = message.cmd;
                this.compression_aware = message.compression_aware;
                this.compressed = message.compressed;
                this.message_type = message.message_type;
                this.app_type = message.app_type;
                this.timeout = message.timeout;
                this.stream_frame_id = message.stream_frame_id;
                this.request_id = message.request_id;
                this.source = message.source;
                this.business_id = message.business_id;
                this.admin_bearer_token = message.admin_bearer_token;
                this.session_id = message.session_id;
                this.country_id = message.country_id;
                this.gateway_routing_rule = message.gateway_routing_rule;
                this.alb_connection_id = message.alb_connection_id;
                this.push_message_format = message.push_message_format;
            }

        }

        /**
         * Returns a new header on every call; the values are copied by reference, but they are all
         * immutable types, so later setter calls on this builder do not alter headers already
         * built.
         */
        @Override
        public com.dalveren.protocol.coreserver.protocol.MessageHeader build() {
            return new com.dalveren.protocol.coreserver.protocol.MessageHeader(this);
        }
    }
}
