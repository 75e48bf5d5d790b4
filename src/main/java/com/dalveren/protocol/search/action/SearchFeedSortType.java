package com.dalveren.protocol.search.action;

import com.squareup.wire.ProtoEnum;

/**
 * The sort type of the search feed result list
 */
public enum SearchFeedSortType implements ProtoEnum {
    /**
     * Each value is the protobuf wire number; renumbering misreads already encoded messages.
     */
    PostCount(1),
    LatestUpdate(2),
    Alphabet(3),
    Popularity(4);

    public final int value;

    SearchFeedSortType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
