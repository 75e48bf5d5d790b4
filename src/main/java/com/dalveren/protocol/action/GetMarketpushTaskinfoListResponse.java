/*
 * Holds an immutable Wire protocol-buffer message with a requestid string (tag 1), an int32
 * errcode (tag 2), a repeated list of MarketPushnotiTasklist messages (tag 3) and a cursor string
 * (tag 4). The nested Builder gathers the values, with task_list screened by checkForNulls.
 * build() passes the builder to the constructor, which stores the list through
 * Message.immutableCopyOf. equals and hashCode cover all four fields, and the list is compared
 * element by element through List.equals.
 */
package com.dalveren.protocol.action;

import com.dalveren.protocol.shop.MarketPushnotiTasklist;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class GetMarketpushTaskinfoListResponse extends Message {

    public static final String DEFAULT_REQUESTID = "";
    public static final long serialVersionUID = 0L;
    public static final Integer DEFAULT_ERRCODE = 0;
    public static final List<MarketPushnotiTasklist> DEFAULT_TASK_LIST = Collections.emptyList();
    public static final String DEFAULT_CURSOR = "";

    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public final String requestid;

    @ProtoField(tag = 2, type = Message.Datatype.INT32)
    public final Integer errcode;

    @ProtoField(tag = 3, label = Message.Label.REPEATED, messageType = MarketPushnotiTasklist.class)
    public final List<MarketPushnotiTasklist> task_list;

    @ProtoField(tag = 4, type = Message.Datatype.STRING)
    public final String cursor;

    public GetMarketpushTaskinfoListResponse(GetMarketpushTaskinfoListResponse.Builder builder) {
        this(builder.requestid, builder.errcode, builder.task_list, builder.cursor);
        setBuilder(builder);
    }

    public GetMarketpushTaskinfoListResponse(String requestid, Integer errcode, List<MarketPushnotiTasklist> task_list, String cursor) {
        this.requestid = requestid;
        this.errcode = errcode;
        this.task_list = Message.immutableCopyOf(task_list);
        this.cursor = cursor;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof GetMarketpushTaskinfoListResponse)) return false;
        GetMarketpushTaskinfoListResponse o = (GetMarketpushTaskinfoListResponse) obj;
        // task_list equality goes through List.equals, so order matters: the same tasks in a
        // different order make the two messages unequal.
        return equals(requestid, o.requestid)
                && equals(errcode, o.errcode)
                && equals(task_list, o.task_list)
                && equals(cursor, o.cursor);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = requestid != null ? requestid.hashCode() : 0;
            result = result * 37 + (errcode != null ? errcode.hashCode() : 0);
            // A null list hashes as 1, not 0, which matches the List contract's hash for an empty
            // list, so a null task_list and an empty one contribute the same value. Example:
            // requestid null, errcode 0, an empty task_list and cursor null give 0, then 0, then
            // 0*37+1=1, then 1*37+0=37.
            result = result * 37 + (task_list != null ? task_list.hashCode() : 1);
            result = result * 37 + (cursor != null ? cursor.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GetMarketpushTaskinfoListResponse> {

        public String requestid;
        public Integer errcode;
        public List<MarketPushnotiTasklist> task_list;
        public String cursor;

        public Builder() {
            super();
        }

        public Builder(GetMarketpushTaskinfoListResponse message) {
            super(message);
            if (message == null) return;
            this.requestid = message.requestid;
            this.errcode = message.errcode;
            // Unlike the scalar fields, the list is passed through Message.copyOf, the
            // builder-side counterpart of the constructor's immutableCopyOf.
            this.task_list = Message.copyOf(message.task_list);
            this.cursor = message.cursor;
        }

        public GetMarketpushTaskinfoListResponse.Builder requestid(String requestid) {
            this.requestid = requestid;
            return this;
        }

        public GetMarketpushTaskinfoListResponse.Builder errcode(Integer errcode) {
            this.errcode = errcode;
            return this;
        }

        public GetMarketpushTaskinfoListResponse.Builder task_list(List<MarketPushnotiTasklist> task_list) {
            // checkForNulls fails on a list that contains a null element. Otherwise the list it
            // returns is stored for build() to hand to the constructor.
            this.task_list = Message.Builder.checkForNulls(task_list);
            return this;
        }

        public GetMarketpushTaskinfoListResponse.Builder cursor(String cursor) {
            this.cursor = cursor;
            return this;
        }

        @Override
        public GetMarketpushTaskinfoListResponse build() {
            return new GetMarketpushTaskinfoListResponse(this);
        }
    }

}
