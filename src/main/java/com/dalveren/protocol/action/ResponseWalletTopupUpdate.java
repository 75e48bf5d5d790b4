/*
 * Defines an immutable Wire protobuf message carrying a request id, an integer error code and a
 * debug message as fields 1 to 3. Callers fill a Builder through its chained setters and call
 * build(), which hands the builder's three values to the field constructor. Equality and the
 * cached hash both use all three fields.
 */
package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class ResponseWalletTopupUpdate extends Message
{

    /**
     * The constructors never apply these defaults, so an unset field stays null.
     */
    public static final Integer DEFAULT_ERRCODE = Integer.valueOf(0);
    public static final String DEFAULT_DEBUG_MSG = "";
    public static final long serialVersionUID = 0L;
    public static final String DEFAULT_REQUESTID = "";

    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public final String requestid;

    @ProtoField(tag = 2, type = Message.Datatype.INT32)
    public final Integer errcode;

    @ProtoField(tag = 3, type = Message.Datatype.STRING)
    public final String debug_msg;


    public static final class Builder extends com.squareup.wire.Message.Builder<ResponseWalletTopupUpdate>
    {
        public String requestid;
        public Integer errcode;
        public String debug_msg;

        public Builder()
        {
        }

        /**
         * A null message leaves every field null, as with the empty constructor.
         */
        public Builder(final ResponseWalletTopupUpdate message)
        {
            super(message);
            if(message == null)
            {
                return;
            }
            this.requestid = message.requestid;
            this.errcode = message.errcode;
            this.debug_msg = message.debug_msg;
        }

        public ResponseWalletTopupUpdate.Builder requestid(final String requestid)
        {
            this.requestid = requestid;
            return this;
        }

        public ResponseWalletTopupUpdate.Builder errcode(final Integer errcode)
        {
            this.errcode = errcode;
            return this;
        }

        public ResponseWalletTopupUpdate.Builder debug_msg(final String debug_msg)
        {
            this.debug_msg = debug_msg;
            return this;
        }

        @Override
        public ResponseWalletTopupUpdate build()
        {
            return new ResponseWalletTopupUpdate(this);
        }
    }

    @Override
    public boolean equals(Object o)
    {
        if(o == this)
        {
            return true;
        }
        if(!(o instanceof ResponseWalletTopupUpdate))
        {
            return false;
        }
        final ResponseWalletTopupUpdate wallet_topup_update = (ResponseWalletTopupUpdate) o;
        // Two messages are equal only when all three fields match, and a null field matches only a
        // null field.
        return equals(requestid, wallet_topup_update.requestid)
                && equals(errcode, wallet_topup_update.errcode)
                && equals(debug_msg, wallet_topup_update.debug_msg);
    }

    @Override
    public int hashCode()
    {
        // Zero in the inherited cache means the hash is not yet computed. A hash that really is
        // zero, such as when all fields are null, is therefore recomputed on every call.
        int result = hashCode;
        if(result == 0)
        {
            result = requestid != null ? requestid.hashCode() : 0;
            // For a null requestid, errcode 1 and a null debug_msg, the result goes from 0 to 1
            // here and then to 37.
            result = result * 37 + (errcode != null ? errcode.hashCode() : 0);
            result = result * 37 + (debug_msg != null ? debug_msg.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public ResponseWalletTopupUpdate(final ResponseWalletTopupUpdate.Builder builder)
    {
        this(
                builder.requestid,
                builder.errcode,
                builder.debug_msg);
        // This runs after the field constructor, so the message's fields are already set when the
        // builder is recorded.
        setBuilder(builder);
    }

    public ResponseWalletTopupUpdate(
        final String requestid,
        final Integer errcode,
        final String debug_msg)
    {
        this.requestid = requestid;
        this.errcode = errcode;
        this.debug_msg = debug_msg;
    }

}
