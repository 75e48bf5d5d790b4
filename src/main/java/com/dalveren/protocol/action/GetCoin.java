/*
 * Immutable Wire protobuf message with a string requestid (tag 1), a string token (tag 2) and a
 * BackendParam bparam (tag 3). It is built either by the public constructor or through the nested
 * Builder, whose build method passes itself to the private constructor. equals and the lazily
 * cached hashCode both use all three fields.
 */
package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class GetCoin extends Message {

    public static final String DEFAULT_REQUESTID = "";
    public static final String DEFAULT_TOKEN = "";
    public static final long serialVersionUID = 0L;
    /**
     * Declared first but tagged 3; the constructors, equals and hashCode all treat it as the third
     * field.
     */
    @ProtoField(tag = 3)
    public final BackendParam bparam;
    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public final String requestid;
    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String token;

    private GetCoin(Builder builder) {
        // Argument order here must match the public constructor's (requestid, token, bparam).
        // Swapping the two strings would compile but store each value in the wrong field.
        this(builder.requestid, builder.token, builder.bparam);
        setBuilder(builder);
    }

    public GetCoin(String requestid, String token, BackendParam bparam) {
        this.requestid = requestid;
        this.token = token;
        this.bparam = bparam;
    }

    public boolean equals(Object obj) {
        boolean flag = true;
        if(obj == this) {
            return true;
        }
        if(!(obj instanceof GetCoin)) {
            return false;
        }
        obj = (GetCoin)obj;
        // bparam is compared through its own equals via the base helper, so two messages match
        // only if BackendParam defines equality for equal contents.
        if(!equals(requestid, ((GetCoin) (obj)).requestid) || !equals(token, ((GetCoin) (obj)).token) || !equals(bparam, ((GetCoin) (obj)).bparam)) {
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
            int k1;
            if(s != null) {
                j = s.hashCode();
            } else {
                j = 0;
            }
            // Hash is (h(requestid) * 37 + h(token)) * 37 + h(bparam), with null counting as 0.
            // For example, all three fields null gives 0, which is never cached and is recomputed
            // on each call.
            j *= 37;
            s = token;
            if(s != null) {
                k = s.hashCode();
            } else {
                k = 0;
            }
            i1 = (j + k) * 37;
            if(bparam != null) {
                j1 = bparam.hashCode();
            } else {
                j1 = 0;
            }
            hashCode = i1 + j1;
            k1 = hashCode;
            i = k1;
        }
        return i;
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<GetCoin> {

        public BackendParam bparam;
        public String requestid;
        public String token;

        public Builder bparam(BackendParam bparam) {
            this.bparam = bparam;
            return this;
        }

        public GetCoin build() {
            return new GetCoin(this);
        }

        public Builder requestid(String requestid) {
            this.requestid = requestid;
            return this;
        }

        public Builder token(String token) {
            this.token = token;
            return this;
        }

        public Builder() {
        }

        /**
         * A null message yields an empty builder; otherwise requestid, token and bparam are copied
         * by reference.
         */
        public Builder(GetCoin message) {
            super(message);
            if(message == null) {
                return;
            } else {
                requestid = message.requestid;
                token = message.token;
                bparam = message.bparam;
                return;
            }
        }
    }


}
