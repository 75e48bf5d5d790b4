/*
 * Holds an immutable Wire protocol-buffer message with four optional fields: a requestid string
 * (tag 1), taskid and queue_type int32 values (tags 2 and 3) and a cursor string (tag 4). Values
 * are set on the nested Builder, whose build() passes the builder to the constructor. The same
 * four fields, in tag order, decide equals and hashCode.
 */
package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class GetMarketpushTaskinfoListRequest extends Message {

    public static final String DEFAULT_REQUESTID = "";
    public static final long serialVersionUID = 0L;
    public static final Integer DEFAULT_TASKID = 0;
    public static final Integer DEFAULT_QUEUE_TYPE = 0;
    public static final String DEFAULT_CURSOR = "";

    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public final String requestid;

    @ProtoField(tag = 2, type = Message.Datatype.INT32)
    public final Integer taskid;

    @ProtoField(tag = 3, type = Message.Datatype.INT32)
    public final Integer queue_type;

    @ProtoField(tag = 4, type = Message.Datatype.STRING)
    public final String cursor;

    public GetMarketpushTaskinfoListRequest(GetMarketpushTaskinfoListRequest.Builder builder) {
        this(builder.requestid, builder.taskid, builder.queue_type, builder.cursor);
        setBuilder(builder);
    }

    public GetMarketpushTaskinfoListRequest(String requestid, Integer taskid, Integer queue_type, String cursor) {
        this.requestid = requestid;
        this.taskid = taskid;
        this.queue_type = queue_type;
        this.cursor = cursor;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof GetMarketpushTaskinfoListRequest)) return false;
        GetMarketpushTaskinfoListRequest o = (GetMarketpushTaskinfoListRequest) obj;
        // Both sides are compared field by field through the base's null-aware equals helper. Two
        // messages match when each field is null on both sides or equal on both sides, and any
        // unknown fields the builder carried play no part.
        return equals(requestid, o.requestid)
                && equals(taskid, o.taskid)
                && equals(queue_type, o.queue_type)
                && equals(cursor, o.cursor);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // Each null field adds 0 before the next multiply. Example: with only taskid 3 set,
            // the result is 0, then 0*37+3=3, then 3*37+0=111, then 111*37+0=4107.
            result = requestid != null ? requestid.hashCode() : 0;
            result = result * 37 + (taskid != null ? taskid.hashCode() : 0);
            result = result * 37 + (queue_type != null ? queue_type.hashCode() : 0);
            result = result * 37 + (cursor != null ? cursor.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GetMarketpushTaskinfoListRequest> {

        public String requestid;
        public Integer taskid;
        public Integer queue_type;
        public String cursor;

        public Builder() {
            super();
        }

        public Builder(GetMarketpushTaskinfoListRequest message) {
            // Java requires super(message) to come first. The null check after it keeps a null
            // message from failing on the field reads below.
            super(message);
            if (message == null) return;
            this.requestid = message.requestid;
            this.taskid = message.taskid;
            this.queue_type = message.queue_type;
            this.cursor = message.cursor;
        }

        public GetMarketpushTaskinfoListRequest.Builder requestid(String requestid) {
            this.requestid = requestid;
            return this;
        }

        public GetMarketpushTaskinfoListRequest.Builder taskid(Integer taskid) {
            this.taskid = taskid;
            return this;
        }

        public GetMarketpushTaskinfoListRequest.Builder queue_type(Integer queue_type) {
            this.queue_type = queue_type;
            return this;
        }

        public GetMarketpushTaskinfoListRequest.Builder cursor(String cursor) {
            // The cursor string is stored as given. Empty and null are both accepted, and the
            // equals helper treats them as different values.
            this.cursor = cursor;
            return this;
        }

        @Override
        public GetMarketpushTaskinfoListRequest build() {
            return new GetMarketpushTaskinfoListRequest(this);
        }
    }
}
