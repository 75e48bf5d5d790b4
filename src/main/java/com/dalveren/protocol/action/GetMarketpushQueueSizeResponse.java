/*
 * Holds an immutable Wire protocol-buffer message with a requestid string at tag 1, an int32
 * errcode at tag 2 and an int64 queue_size at tag 3, each optional and possibly null. It follows
 * the same pattern as the request message: the nested Builder collects values, and build() hands
 * the builder to the copying constructor. equals and hashCode cover exactly those three fields.
 */
package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class GetMarketpushQueueSizeResponse extends Message {

    public static final String DEFAULT_REQUESTID = "";
    public static final long serialVersionUID = 0L;
    public static final Integer DEFAULT_ERRCODE = 0;
    public static final Long DEFAULT_QUEUE_SIZE = 0L;

    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public final String requestid;

    @ProtoField(tag = 2, type = Message.Datatype.INT32)
    public final Integer errcode;

    @ProtoField(tag = 3, type = Message.Datatype.INT64)
    public final Long queue_size;

    public GetMarketpushQueueSizeResponse(GetMarketpushQueueSizeResponse.Builder builder) {
        this(builder.requestid, builder.errcode, builder.queue_size);
        setBuilder(builder);
    }

    public GetMarketpushQueueSizeResponse(String requestid, Integer errcode, Long queue_size) {
        this.requestid = requestid;
        this.errcode = errcode;
        this.queue_size = queue_size;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof GetMarketpushQueueSizeResponse)) return false;
        GetMarketpushQueueSizeResponse o = (GetMarketpushQueueSizeResponse) obj;
        return equals(requestid, o.requestid)
                && equals(errcode, o.errcode)
                && equals(queue_size, o.queue_size);
    }

    @Override
    public int hashCode() {
        // The hash is cached in the inherited hashCode field and is only computed while that field
        // is 0. Long.hashCode folds the high 32 bits into the low ones, so a small queue_size
        // hashes to itself. Example: requestid null, errcode 1 and queue_size 10 give 0, then
        // 0*37+1=1, then 1*37+10=47.
        int result = hashCode;
        if (result == 0) {
            result = requestid != null ? requestid.hashCode() : 0;
            result = result * 37 + (errcode != null ? errcode.hashCode() : 0);
            result = result * 37 + (queue_size != null ? queue_size.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GetMarketpushQueueSizeResponse> {

        public String requestid;
        public Integer errcode;
        public Long queue_size;

        public Builder() {
            super();
        }

        public Builder(GetMarketpushQueueSizeResponse message) {
            super(message);
            // A null message leaves every field null, the same as the no-argument constructor.
            // Otherwise the three values are taken over, so a single setter call can produce a
            // changed copy of a received response.
            if (message == null) return;
            this.requestid = message.requestid;
            this.errcode = message.errcode;
            this.queue_size = message.queue_size;
        }

        public GetMarketpushQueueSizeResponse.Builder requestid(String requestid) {
            this.requestid = requestid;
            return this;
        }

        public GetMarketpushQueueSizeResponse.Builder errcode(Integer errcode) {
            this.errcode = errcode;
            return this;
        }

        public GetMarketpushQueueSizeResponse.Builder queue_size(Long queue_size) {
            this.queue_size = queue_size;
            return this;
        }

        @Override
        public GetMarketpushQueueSizeResponse build() {
            return new GetMarketpushQueueSizeResponse(this);
        }
    }

}
