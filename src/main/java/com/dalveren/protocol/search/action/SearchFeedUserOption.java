/*
 * Describes which kinds of users a user-type search feed result should match, as two optional
 * Boolean flags. Instances are immutable and come either from the direct constructor or from the
 * nested Builder, whose build passes its fields into that constructor. Equality and the cached
 * hash depend on the two flags only.
 */
package com.dalveren.protocol.search.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * The search feed result options for user search type
 */
public final class SearchFeedUserOption extends Message {

    public static final long serialVersionUID = 0L;

    public static final Boolean DEFAULT_KOL = Boolean.FALSE;
    /**
     * Both defaults are Boolean.FALSE, because the seller default reuses the KOL one.
     */
    public static final Boolean DEFAULT_SELLER = DEFAULT_KOL;

    @ProtoField(tag = 1, type = Message.Datatype.BOOL)
    public final Boolean kol;

    @ProtoField(tag = 2, type = Message.Datatype.BOOL)
    public final Boolean seller;

    /**
     * Copies the builder's flags, then hands the builder to the Wire base class so any unknown
     * fields it carries stay with the message.
     */
    public SearchFeedUserOption(SearchFeedUserOption.Builder builder) {
        this(builder.kol, builder.seller);
        setBuilder(builder);
    }

    public SearchFeedUserOption(Boolean kol, Boolean seller) {
        this.kol = kol;
        this.seller = seller;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this)
            return true;
        if (!(obj instanceof SearchFeedUserOption))
            return false;
        SearchFeedUserOption other = (SearchFeedUserOption) obj;
        return equals(kol, other.kol)
                && equals(seller, other.seller);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // Worked example: kol TRUE and seller FALSE give 1231 * 37 + 1237 = 46784. The result
            // is stored in the inherited hashCode field, and zero there counts as not yet
            // computed.
            result = kol != null ? kol.hashCode() : 0;
            result = result * 37 + (seller != null ? seller.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<SearchFeedUserOption> {

        public Boolean kol;
        public Boolean seller;

        public Builder() {
        }

        /**
         * A null message leaves both flags null, so the builder starts empty.
         */
        public Builder(SearchFeedUserOption message) {
            super(message);
            if (message == null) return;
            this.kol = message.kol;
            this.seller = message.seller;
        }

        @Override
        public SearchFeedUserOption build() {
            return new SearchFeedUserOption(this);
        }

        /**
         * Whether this result will be KOL
         */
        public Builder kol(Boolean kol) {
            this.kol = kol;
            return this;
        }

        /**
         * Whether this result will be a seller
         */
        public Builder seller(Boolean seller) {
            this.seller = seller;
            return this;
        }
    }
}
