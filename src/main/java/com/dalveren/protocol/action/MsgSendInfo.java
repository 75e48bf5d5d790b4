/*
 * Holds one protobuf message made of a required 64-bit id and a required byte payload, plus an
 * optional notification flag, extended-service flag and command number, on top of Square's Wire
 * runtime. Callers fill a Builder field by field. build() checks the two REQUIRED fields, then the
 * builder's values are copied into this immutable instance. equals and hashCode cover all five
 * fields.
 */
package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class MsgSendInfo extends Message {

    /**
     * Neither constructor applies the DEFAULT_ constants, so an optional field left unset stays
     * null in the built message.
     */
    public static final Long DEFAULT_MSGID = (long)0;
    public static final ByteString DEFAULT_CONTENT = ByteString.EMPTY;
    public static final Boolean DEFAULT_IS_NOTI = false;
    public static final Boolean DEFAULT_EXTENDED_SERVICE = false;
    public static final Integer DEFAULT_CMD = 0;
    public static final long serialVersionUID = 0L;
    @ProtoField(tag = 1, type = Datatype.INT64, label = Label.REQUIRED)
    public final Long msgid;
    @ProtoField(tag = 2, type = Datatype.BYTES, label = Label.REQUIRED)
    public final ByteString content;
    @ProtoField(tag = 3, type = Datatype.BOOL)
    public final Boolean is_noti;
    @ProtoField(tag = 4, type = Datatype.BOOL)
    public final Boolean extended_service;
    /**
     * UINT32 is held in a signed Integer, so wire values above 2147483647 read back as negative
     * numbers.
     */
    @ProtoField(tag = 5, type = Datatype.UINT32)
    public final Integer cmd;

    public MsgSendInfo(Long msgid, ByteString content, Boolean is_noti, Boolean extended_service, Integer cmd) {
        this.msgid = msgid;
        this.content = content;
        this.is_noti = is_noti;
        this.extended_service = extended_service;
        this.cmd = cmd;
    }

    public MsgSendInfo(Builder builder) {
        // Values are passed by position, so this argument order must match the five-argument
        // constructor's parameter order.
        this(builder.msgid, builder.content, builder.is_noti, builder.extended_service, builder.cmd);
        setBuilder(builder);
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof MsgSendInfo)) {
            return false;
        }
        MsgSendInfo o = (MsgSendInfo) other;
        // Each comparison goes through the base helper, which counts two nulls as equal, so
        // messages with the same optional fields unset still compare equal.
        return equals(msgid, o.msgid)
                && equals(content, o.content)
                && equals(is_noti, o.is_noti)
                && equals(extended_service, o.extended_service)
                && equals(cmd, o.cmd);
    }

    public int hashCode() {
        // The hash is cached in the inherited hashCode field, with zero meaning not yet computed.
        // A message whose fields hash to exactly zero is therefore recomputed on every call. Each
        // step multiplies by 37 and adds the next field's hash, with null counting as 0.
        int result = hashCode;
        if (result == 0) {
            result = msgid != null ? msgid.hashCode() : 0;
            result = result * 37 + (content != null ? content.hashCode() : 0);
            result = result * 37 + (is_noti != null ? is_noti.hashCode() : 0);
            result = result * 37 + (extended_service != null ? extended_service.hashCode() : 0);
            result = result * 37 + (cmd != null ? cmd.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<MsgSendInfo> {

        public Long msgid;

        public ByteString content;

        public Boolean is_noti;

        public Boolean extended_service;

        public Integer cmd;

        public Builder() {

        }

        /**
         * Copies an existing message so it can be edited and rebuilt. A null message gives an
         * empty builder instead of failing.
         */
        public Builder(MsgSendInfo message) {
            super(message);
            if (message == null) {
                return;
            }
            msgid = message.msgid;
            content = message.content;
            is_noti = message.is_noti;
            extended_service = message.extended_service;
            cmd = message.cmd;
        }

        public Builder msgid(Long msgid) {
            this.msgid = msgid;
            return this;
        }

        public Builder content(ByteString content) {
            this.content = content;
            return this;
        }

        public Builder is_noti(Boolean is_noti) {
            this.is_noti = is_noti;
            return this;
        }

        public Builder extended_service(Boolean extended_service) {
            this.extended_service = extended_service;
            return this;
        }

        public Builder cmd(Integer cmd) {
            this.cmd = cmd;
            return this;
        }

        @Override
        public MsgSendInfo build() {
            // Throws when msgid or content is still null, since both are marked REQUIRED. is_noti,
            // extended_service and cmd may stay null.
            checkRequiredFields();
            return new MsgSendInfo(this);
        }
    }
}
