/*
 * Records one item search as a log entry: the request sent, the response returned, and a header,
 * each stored as an embedded message under tags 1 to 3. Any of the three may be null, and equality
 * treats a null field as equal only to null. The Builder fills the fields one at a time with
 * chained setters, and build hands them to the field constructor.
 */
package com.dalveren.protocol.search.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class SearchItemLogEntry extends Message {

    public static final long serialVersionUID = 0L;

    @ProtoField(tag = 1)
    public final RequestSearchItem request;

    @ProtoField(tag = 2)
    public final ResponseSearchItem response;

    @ProtoField(tag = 3)
    public final LogEntryHeader header;

    /**
     * Delegates to the field constructor, then registers the builder with the base class so that
     * any unknown fields it holds are kept.
     */
    public SearchItemLogEntry(SearchItemLogEntry.Builder builder) {
        this(builder.request, builder.response, builder.header);
        setBuilder(builder);
    }

    public SearchItemLogEntry(RequestSearchItem request, ResponseSearchItem response, LogEntryHeader header) {
        this.request = request;
        this.response = response;
        this.header = header;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this)
            return true;
        if (!(obj instanceof SearchItemLogEntry))
            return false;
        SearchItemLogEntry other = (SearchItemLogEntry) obj;
        return equals(request, other.request)
                && equals(response, other.response)
                && equals(header, other.header);
    }

    @Override
    public int hashCode() {
        // The hash is computed once and cached in the inherited field; a real hash of 0 is simply
        // recomputed on each call.
        int result = hashCode;
        if (result == 0) {
            result = request != null ? request.hashCode() : 0;
            result = result * 37 + (response != null ? response.hashCode() : 0);
            // A null field adds 0 at its step, so an entry with all three fields null hashes to 0.
            result = result * 37 + (header != null ? header.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<SearchItemLogEntry> {

        public RequestSearchItem request;
        public ResponseSearchItem response;
        public LogEntryHeader header;

        public Builder() {
        }

        /**
         * Takes the three field references as they are; a null message leaves every field null.
         */
        public Builder(SearchItemLogEntry message) {
            super(message);
            if (message == null) return;
            this.request = message.request;
            this.response = message.response;
            this.header = message.header;
        }

        @Override
        public SearchItemLogEntry build() {
            return new SearchItemLogEntry(this);
        }

        /**
         * Each setter returns the builder itself, so calls can be chained before build.
         */
        public Builder request(RequestSearchItem request) {
            this.request = request;
            return this;
        }

        public Builder response(ResponseSearchItem response) {
            this.response = response;
            return this;
        }

        public Builder header(LogEntryHeader header) {
            this.header = header;
            return this;
        }
    }
}
