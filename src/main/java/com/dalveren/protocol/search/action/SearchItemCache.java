/*
 * Holds a list of search result items together with a total count, as a Wire message. The
 * constructor keeps an immutable copy of the list, so a built cache can't be changed later through
 * the list it was given. The Builder also copies the list when it starts from an existing message.
 */
package com.dalveren.protocol.search.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class SearchItemCache extends Message {
    public static final long serialVersionUID = 0L;

    /**
     * The default is an empty list; the repeated field below holds ResultItem messages.
     */
    public static final List<ResultItem> DEFAULT_ITEM = Collections.emptyList();
    public static final Integer DEFAULT_TOTAL_COUNT = 0;

    @ProtoField(tag = 1, label = Message.Label.REPEATED, messageType = ResultItem.class)
    public final List<ResultItem> item;

    @ProtoField(tag = 2, type = Message.Datatype.INT32)
    public final Integer total_count;

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof SearchItemCache)) return false;
        SearchItemCache other = (SearchItemCache) obj;
        return equals(item, other.item)
                && equals(total_count, other.total_count);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // A null list contributes 1, where the other fields use 0. For example, an empty list
            // (hash 1) with total_count 5 gives 1 * 37 + 5 = 42.
            result = item != null ? item.hashCode() : 1;
            result = result * 37 + (total_count != null ? total_count.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<SearchItemCache> {
        public List<ResultItem> item;
        public Integer total_count;

        public Builder() {
        }

        public Builder(SearchItemCache message) {
            super(message);
            if (message == null) return;
            // Copies the list so edits made through the builder do not reach the source message.
            this.item = copyOf(message.item);
            this.total_count = message.total_count;
        }

        @Override
        public SearchItemCache build() {
            return new SearchItemCache(this);
        }

        public Builder item(List<ResultItem> item) {
            // checkForNulls rejects a list that holds null elements before it is stored.
            this.item = checkForNulls(item);
            return this;
        }

        public Builder total_count(Integer total_count) {
            this.total_count = total_count;
            return this;
        }
    }

    public SearchItemCache(Builder builder) {
        this(builder.item, builder.total_count);
        setBuilder(builder);
    }

    public SearchItemCache(List<ResultItem> item, Integer total_count) {
        // Because the message keeps its own copy, later changes to the caller's list or the
        // builder's list leave this message unchanged.
        this.item = immutableCopyOf(item);
        this.total_count = total_count;
    }
}
