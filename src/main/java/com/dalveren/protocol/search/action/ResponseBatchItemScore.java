/*
 * Immutable protobuf message, built on Wire, that pairs a response header with a repeated list of
 * item-id/score entries. A Builder collects the values, and build() passes the Builder to the
 * message constructor. That constructor copies the fields and then the builder's unknown fields
 * into a new instance. equals and hashCode compare both fields, and the hash is computed once and
 * kept in the inherited cache field.
 */
package com.dalveren.protocol.search.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class ResponseBatchItemScore extends Message {

    public static final long serialVersionUID = 0L;

    /**
     * Value to assume when scores is absent; the field itself is never filled from it.
     */
    public static final List<ItemidWithScore> DEFAULT_SCORES = Collections.<ItemidWithScore>emptyList();

    @ProtoField(tag = 1)
    public final ResponseHeader header;

    @ProtoField(tag = 2, label = Message.Label.REPEATED, messageType = ItemidWithScore.class)
    public final List<ItemidWithScore> scores;

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ResponseBatchItemScore)) {
            return false;
        }
        ResponseBatchItemScore other = (ResponseBatchItemScore) obj;
        return equals(header, other.header)
                && equals(scores, other.scores);
    }

    @Override
    public int hashCode() {
        // Zero marks "not yet computed", so a hash that truly works out to zero is recomputed on
        // each call.
        int result = hashCode;
        if (result == 0) {
            result = header != null ? header.hashCode() : 0;
            // A null list contributes 1 rather than 0, so header and scores both null give 0 * 37
            // + 1 = 1.
            result = result * 37 + (scores != null ? scores.hashCode() : 1);
            hashCode = result;
        }
        return result;
    }

    public ResponseBatchItemScore(ResponseHeader header, List<ItemidWithScore> scores) {
        this.header = header;
        // Stored as an immutable copy, so later changes to the caller's list do not reach the
        // message.
        this.scores = immutableCopyOf(scores);
    }

    public ResponseBatchItemScore(Builder builder) {
        this(builder.header, builder.scores);
        setBuilder(builder);
    }

    public static final class Builder extends Message.Builder<ResponseBatchItemScore> {

        public ResponseHeader header;
        public List<ItemidWithScore> scores;

        public Builder() {
        }

        public Builder(ResponseBatchItemScore message) {
            super(message);
            // A null source message leaves an empty builder.
            if (message == null) return;
            this.header = message.header;
            // copyOf gives the builder its own list, so editing it leaves the source message
            // untouched.
            this.scores = copyOf(message.scores);
        }

        public Builder header(ResponseHeader header) {
            this.header = header;
            return this;
        }

        public Builder scores(List<ItemidWithScore> scores) {
            // checkForNulls screens the list for null elements before it is kept.
            this.scores = checkForNulls(scores);
            return this;
        }

        @Override
        public ResponseBatchItemScore build() {
            return new ResponseBatchItemScore(this);
        }
    }
}
