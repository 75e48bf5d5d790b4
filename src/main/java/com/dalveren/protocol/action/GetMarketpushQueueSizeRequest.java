/*
 * Holds an immutable Wire protocol-buffer message with three optional fields: a requestid string
 * at tag 1, and taskid and queue_type int32 values at tags 2 and 3. Callers fill the nested
 * Builder through its chained setters and call build(). build() passes the builder to the
 * constructor, which copies the builder's values and registers the builder with the Message base.
 * equals and hashCode then compare and hash exactly those three fields.
 */
package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class GetMarketpushQueueSizeRequest extends Message {

    public static final String DEFAULT_REQUESTID = "";
    public static final long serialVersionUID = 0L;
    public static final Integer DEFAULT_TASKID = 0;
    public static final Integer DEFAULT_QUEUE_TYPE = 0;

    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public final String requestid;

    @ProtoField(tag = 2, type = Message.Datatype.INT32)
    public final Integer taskid;

    @ProtoField(tag = 3, type = Message.Datatype.INT32)
    public final Integer queue_type;

    /**
     * Takes the builder's current values, so setter calls on that builder after build() don't
     * change this message. setBuilder then lets the Wire base take any unknown fields the builder
     * gathered while parsing.
     */
    public GetMarketpushQueueSizeRequest(GetMarketpushQueueSizeRequest.Builder builder) {
        this(builder.requestid, builder.taskid, builder.queue_type);
        setBuilder(builder);
    }

    public GetMarketpushQueueSizeRequest(String requestid, Integer taskid, Integer queue_type) {
        this.requestid = requestid;
        this.taskid = taskid;
        this.queue_type = queue_type;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof GetMarketpushQueueSizeRequest)) return false;
        GetMarketpushQueueSizeRequest o = (GetMarketpushQueueSizeRequest) obj;
        return equals(requestid, o.requestid)
                && equals(taskid, o.taskid)
                && equals(queue_type, o.queue_type);
    }

    @Override
    public int hashCode() {
        // The hash is cached in the inherited hashCode field, and 0 means not yet computed. A
        // message whose fields are all null hashes to 0 and is recomputed on each call. Example:
        // requestid null, taskid 5 and queue_type 2 give 0, then 0*37+5=5, then 5*37+2=187.
        int result = hashCode;
        if (result == 0) {
            result = requestid != null ? requestid.hashCode() : 0;
            result = result * 37 + (taskid != null ? taskid.hashCode() : 0);
            result = result * 37 + (queue_type != null ? queue_type.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GetMarketpushQueueSizeRequest> {

        public String requestid;
        public Integer taskid;
        public Integer queue_type;

        public Builder() {
            super();
        }

        public Builder(GetMarketpushQueueSizeRequest message) {
            super(message);
            if (message == null) return;
            this.requestid = message.requestid;
            this.taskid = message.taskid;
            this.queue_type = message.queue_type;
        }

        public GetMarketpushQueueSizeRequest.Builder requestid(String requestid) {
            this.requestid = requestid;
            return this;
        }

        public GetMarketpushQueueSizeRequest.Builder taskid(Integer taskid) {
            this.taskid = taskid;
            return this;
        }

        public GetMarketpushQueueSizeRequest.Builder queue_type(Integer queue_type) {
            this.queue_type = queue_type;
            return this;
        }

        @Override
        public GetMarketpushQueueSizeRequest build() {
            return new GetMarketpushQueueSizeRequest(this);
        }
    }

}
