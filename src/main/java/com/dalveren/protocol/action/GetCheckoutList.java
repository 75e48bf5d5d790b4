/*
 * Wire protobuf message for a paged request: a string requestid (tag 1), an int64 cursor (tag 2)
 * and an int32 limit (tag 3), all held as nullable boxed values. The nested Builder's build method
 * feeds the private constructor, and copying an existing message into a new Builder lets one field
 * change while the others are kept. equals and hashCode cover exactly these three fields.
 */
package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class GetCheckoutList extends Message {

    public static final String DEFAULT_REQUESTID = "";
    /**
     * The DEFAULT_ constants are not applied by either constructor, so an unset cursor or limit
     * stays null rather than 0.
     */
    public static final Long DEFAULT_CURSOR = Long.valueOf(0L);
    public static final Integer DEFAULT_LIMIT = Integer.valueOf(0);
    public static final long serialVersionUID = 0L;
    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public final String requestid;
    @ProtoField(tag = 2, type = Message.Datatype.INT64)
    public final Long cursor;
    @ProtoField(tag = 3, type = Message.Datatype.INT32)
    public final Integer limit;

    private GetCheckoutList(Builder builder) {
        this(builder.requestid, builder.cursor, builder.limit);
        setBuilder(builder);
    }

    public GetCheckoutList(String requestid, Long cursor, Integer limit) {
        this.requestid = requestid;
        this.cursor = cursor;
        this.limit = limit;
    }

    public boolean equals(Object obj) {
        boolean flag = true;
        if(obj == this) {
            return true;
        }
        if(!(obj instanceof GetCheckoutList)) {
            return false;
        }
        obj = (GetCheckoutList)obj;
        // Fields are compared in tag order with the base class's null-tolerant helper; the first
        // mismatch clears flag and the remaining comparisons are skipped.
        if(!equals(requestid, ((GetCheckoutList) (obj)).requestid) || !equals(cursor, ((GetCheckoutList) (obj)).cursor) || !equals(limit, ((GetCheckoutList) (obj)).limit)) {
            flag = false;
        }
        return flag;
    }

    public int hashCode() {
        int i = hashCode;
        if(i == 0) {
            String s = requestid;
            int j;
            int k;
            int i1;
            int j1;
            if(s != null) {
                j = s.hashCode();
            } else {
                j = 0;
            }
            // Combines the field hashes as (h(requestid) * 37 + h(cursor)) * 37 + h(limit), with
            // null counting as 0. For example, null requestid, cursor 1L and limit 2 give (0 + 1)
            // * 37 + 2 = 39.
            j *= 37;
            if(cursor != null) {
                k = cursor.hashCode();
            } else {
                k = 0;
            }
            k = (j + k) * 37;
            i1 = k;
            // A null limit leaves i1 at the partial sum, which is the same as adding 0.
            if(limit != null) {
                i1 = k + limit.hashCode();
            }
            hashCode = i1;
            j1 = i1;
            i = j1;
        }
        return i;
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<GetCheckoutList> {

        public Long cursor;
        public Integer limit;
        public String requestid;

        public Builder cursor(Long cursor) {
            this.cursor = cursor;
            return this;
        }

        public Builder limit(Integer limit) {
            this.limit = limit;
            return this;
        }

        public Builder requestid(String requestid) {
            this.requestid = requestid;
            return this;
        }

        public GetCheckoutList build() {
            return new GetCheckoutList(this);
        }

        public Builder() {
        }

        /**
         * With a null message every field stays null. Otherwise all three are copied, so later
         * setter calls change only the fields they name.
         */
        public Builder(GetCheckoutList message) {
            super(message);
            if(message == null) {
                return;
            } else {
                requestid = message.requestid;
                cursor = message.cursor;
                limit = message.limit;
                return;
            }
        }
    }


}
