/*
 * Holds an immutable Wire protobuf response message with three fields: a request id (tag 1), an
 * integer error code (tag 2) and a debug message (tag 3). The nested Builder collects the fields
 * through chained setters or by copying an existing message, and build() passes them to the
 * constructor. equals compares all three fields. hashCode combines them with the multiplier 37 and
 * caches the result in the inherited hashCode field.
 */
package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class ResponseReturnVoucher extends Message {
    public static final String DEFAULT_DEBUG_MSG = "";
    public static final String DEFAULT_REQUESTID = "";
    public static final long serialVersionUID = 0;
    /**
     * The constructors never apply these DEFAULT_ constants, so any field left unset stays null.
     */
    public static final Integer DEFAULT_ERRCODE = 0;
    @ProtoField(tag = 1, type = Datatype.STRING)
    public final String requestid;
    @ProtoField(tag = 2, type = Datatype.INT32)
    public final Integer errcode;
    @ProtoField(tag = 3, type = Datatype.STRING)
    public final String debug_msg;

    public static final class Builder extends com.squareup.wire.Message.Builder<ResponseReturnVoucher> {
        public String debug_msg;
        public Integer errcode;
        public String requestid;

        public Builder() {
        }

        /**
         * When message is null, the builder starts empty with every field null.
         */
        public Builder(ResponseReturnVoucher message) {
            super(message);
            if (message != null) {
                this.requestid = message.requestid;
                this.errcode = message.errcode;
                this.debug_msg = message.debug_msg;
            }
        }

        public Builder debug_msg(String debug_msg) {
            this.debug_msg = debug_msg;
            return this;
        }

        public Builder errcode(Integer errcode) {
            this.errcode = errcode;
            return this;
        }

        public Builder requestid(String requestid) {
            this.requestid = requestid;
            return this;
        }

        @Override
        public ResponseReturnVoucher build() {
            // No field is checked for null here, so a built message can carry null in any of them.
            return new ResponseReturnVoucher(this);
        }
    }

    @Override
    public boolean equals(Object other) {
        boolean z = false;
        if (other == this) {
            return true;
        }
        if (!(other instanceof ResponseReturnVoucher)) {
            return false;
        }
        ResponseReturnVoucher o = (ResponseReturnVoucher) other;
        if (equals(this.requestid, o.requestid) && equals(this.errcode, o.errcode) && equals(this.debug_msg, o.debug_msg)) {
            z = true;
        }
        return z;
    }

    @Override
    public int hashCode() {
        // Zero means the hash has not been computed yet. A message whose real hash is zero is
        // recomputed on every call; with all fields null the hash is (0*37+0)*37+0 = 0.
        int result = this.hashCode;
        if (result != 0) {
            return result;
        }
        int hashCode;
        String str = this.requestid;
        int i = 0;
        if (str != null) {
            hashCode = str.hashCode();
        } else {
            hashCode = 0;
        }
        hashCode *= 37;
        Integer num = this.errcode;
        int errcodeHash;
        if (num != null) {
            errcodeHash = num.hashCode();
        } else {
            errcodeHash = 0;
        }
        // Example: requestid "a" has hash 97 and errcode 0 has hash 0, giving (97*37+0)*37 =
        // 132793 before the debug_msg hash is added.
        hashCode = (hashCode + errcodeHash) * 37;
        str = this.debug_msg;
        if (str != null) {
            i = str.hashCode();
        }
        result = hashCode + i;
        this.hashCode = result;
        return result;
    }

    public ResponseReturnVoucher(String requestid, Integer errcode, String debug_msg) {
        this.requestid = requestid;
        this.errcode = errcode;
        this.debug_msg = debug_msg;
    }

    public ResponseReturnVoucher(Builder builder) {
        this(builder.requestid, builder.errcode, builder.debug_msg);
        setBuilder(builder);
    }
}
