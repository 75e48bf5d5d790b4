/*
 * Holds an immutable response message with a request id, a numeric error code, a debug message and
 * a client id. Values are set through the nested Builder, which build() passes to the constructor.
 * Wire annotations map each field to its protobuf tag, and the errcode field also carries a Gson
 * name. equals and hashCode walk the four fields in tag order, and the hash is cached after its
 * first computation.
 */
package com.dalveren.foody.driver.login.clientstate.protocol;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import com.google.gson.annotations.SerializedName;

public final class ClientStatsResponse extends Message {
    /**
     * These constants are never applied by the constructors; an unset builder field, including
     * errcode, stays null rather than taking 0 or an empty string.
     */
    public static final String DEFAULT_CLIENTID = "";
    public static final String DEFAULT_DEBUG_MSG = "";
    public static final Integer DEFAULT_ERRCODE = Integer.valueOf(0);
    public static final String DEFAULT_REQUESTID = "";
    public static final long serialVersionUID = 0;

    /**
     * The tags differ from the declaration order here: requestid is 1, errcode 2, debug_msg 3 and
     * clientid 4, and both equals and hashCode follow that tag order.
     */
    @ProtoField(
            tag = 4,
            type = Datatype.STRING
    )
    public final String clientid;
    @ProtoField(
            tag = 3,
            type = Datatype.STRING
    )
    public final String debug_msg;
    /**
     * The Gson name matches the field name, so JSON parsing of this field uses the key errcode,
     * separately from its protobuf tag 2.
     */
    @ProtoField(
            tag = 2,
            type = Datatype.INT32
    )
    @SerializedName("errcode")
    public final Integer errcode;
    @ProtoField(
            tag = 1,
            type = Datatype.STRING
    )
    public final String requestid;

    public boolean equals(Object obj) {
        boolean z = false;
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ClientStatsResponse)) {
            return false;
        }
        ClientStatsResponse clientStatsResponse = (ClientStatsResponse) obj;
        // All four fields must match pairwise, and the comparison stops at the first one that
        // differs.
        if (equals(this.requestid, clientStatsResponse.requestid) && equals(this.errcode, clientStatsResponse.errcode) && equals(this.debug_msg, clientStatsResponse.debug_msg) && equals(this.clientid, clientStatsResponse.clientid)) {
            z = true;
        }
        return z;
    }

    public int hashCode() {
        // A cache value of 0 is read as not yet computed, so a response that really hashes to 0
        // pays for the full computation on each call.
        int hashCode = this.hashCode;
        if (hashCode != 0) {
            return hashCode;
        }
        // Each field folds in as running*37 + h(field), with null counting as 0; for example, a
        // response where only errcode is set to 5 hashes to (5*37)*37 = 6845.
        int hashCode2 = ((((((this.requestid != null ? this.requestid.hashCode() : 0) * 37) + (this.errcode != null ? this.errcode.hashCode() : 0)) * 37) + (this.debug_msg != null ? this.debug_msg.hashCode() : 0)) * 37) + (this.clientid != null ? this.clientid.hashCode() : 0);
        this.hashCode = hashCode2;
        return hashCode2;
    }

    public ClientStatsResponse(Builder builder) {
        this(builder.requestid, builder.errcode, builder.debug_msg, builder.clientid);
        // The field values are copied before the builder is registered with the superclass through
        // setBuilder.
        setBuilder(builder);
    }

    public ClientStatsResponse(String str, Integer num, String str2, String str3) {
        this.requestid = str;
        this.errcode = num;
        this.debug_msg = str2;
        this.clientid = str3;
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<ClientStatsResponse> {
        public String clientid;
        public String debug_msg;
        public Integer errcode;
        public String requestid;

        public Builder() {
        }

        public Builder(ClientStatsResponse clientStatsResponse) {
            super(clientStatsResponse);
            // A null source leaves all four builder fields null, giving the same state as the
            // no-arg constructor.
            if (clientStatsResponse != null) {
                this.requestid = clientStatsResponse.requestid;
                this.errcode = clientStatsResponse.errcode;
                this.debug_msg = clientStatsResponse.debug_msg;
                this.clientid = clientStatsResponse.clientid;
            }
        }

        public Builder clientid(String str) {
            this.clientid = str;
            return this;
        }

        public ClientStatsResponse build() {
            return new ClientStatsResponse(this);
        }

        public Builder debug_msg(String str) {
            this.debug_msg = str;
            return this;
        }

        /**
         * Passing null clears the code instead of setting it to DEFAULT_ERRCODE, and the built
         * message then carries a null errcode.
         */
        public Builder errcode(Integer num) {
            this.errcode = num;
            return this;
        }

        public Builder requestid(String str) {
            this.requestid = str;
            return this;
        }
    }
}
