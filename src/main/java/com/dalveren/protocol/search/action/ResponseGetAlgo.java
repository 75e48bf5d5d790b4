/*
 * Immutable Wire protobuf message that returns a response header plus a single algorithms string.
 * A Builder collects both fields, and build() hands the Builder to the constructor. The
 * constructor assigns the fields and carries over the builder's unknown fields through setBuilder.
 * equals compares both fields null-safely, and hashCode caches its result in the inherited
 * hashCode field.
 */
package com.dalveren.protocol.search.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class ResponseGetAlgo extends Message {

    public static final long serialVersionUID = 0L;

    /**
     * Empty-string default to assume for an absent algorithms field; the field itself stays null
     * when unset.
     */
    public static final String DEFAULT_ALGORITHMS = "";

    @ProtoField(tag = 1)
    public final ResponseHeader header;

    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String algorithms;

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ResponseGetAlgo)) {
            return false;
        }
        ResponseGetAlgo other = (ResponseGetAlgo) obj;
        // The static equals helper treats two nulls as equal, so two messages with both fields
        // unset compare equal.
        return equals(header, other.header)
                && equals(algorithms, other.algorithms);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        // Computed once and cached; a result of 0, as when both fields are null, is recomputed on
        // every call.
        if (result == 0) {
            result = header != null ? header.hashCode() : 0;
            result = result * 37 + (algorithms != null ? algorithms.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public ResponseGetAlgo(ResponseHeader header, String algorithms) {
        this.header = header;
        this.algorithms = algorithms;
    }

    public ResponseGetAlgo(Builder builder) {
        this(builder.header, builder.algorithms);
        // Must come after the field assignment, since this(...) has to be the constructor's first
        // statement.
        setBuilder(builder);
    }

    public static final class Builder extends Message.Builder<ResponseGetAlgo> {

        public ResponseHeader header;
        public String algorithms;

        public Builder() {
        }

        public Builder(ResponseGetAlgo message) {
            super(message);
            // A null source leaves every builder field null.
            if (message == null) return;
            this.header = message.header;
            this.algorithms = message.algorithms;
        }

        public Builder header(ResponseHeader header) {
            this.header = header;
            return this;
        }

        public Builder algorithms(String algorithms) {
            this.algorithms = algorithms;
            return this;
        }

        @Override
        public ResponseGetAlgo build() {
            return new ResponseGetAlgo(this);
        }
    }
}
