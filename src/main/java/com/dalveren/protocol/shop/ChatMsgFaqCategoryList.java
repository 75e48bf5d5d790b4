/*
 * Immutable protobuf message listing FAQ categories for a user and shop: three ids, a repeated
 * Translation list for the fixed title, and a repeated ChatMsgNewFaqCategory list. The Builder
 * gathers the fields, and build() hands itself to the private constructor. That constructor
 * delegates to the public one, where both lists pass through immutableCopyOf, and then calls
 * setBuilder. The Builder's copy constructor runs the lists through copyOf instead of assigning
 * them directly. equals and hashCode cover all five fields.
 */
package com.dalveren.protocol.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class ChatMsgFaqCategoryList extends Message {

    public static final Long DEFAULT_USER_ID = 0L;
    public static final Long DEFAULT_SHOP_ID = 0L;
    public static final Long DEFAULT_FAQ_ID = 0L;
    /**
     * The constructors do not substitute these constants; each field keeps the value it was given,
     * which is null for anything left unset.
     */
    public static final List<Translation> DEFAULT_FIXED_TITLE = Collections.emptyList();
    public static final List<ChatMsgNewFaqCategory> DEFAULT_CATEGORIES = Collections.emptyList();
    public static final long serialVersionUID = 0;

    @ProtoField(tag = 1, type = Message.Datatype.INT64)
    public final Long user_id;

    @ProtoField(tag = 2, type = Message.Datatype.INT64)
    public final Long shop_id;

    /**
     * faq_id is UINT64 kept in a signed Long, so values past Long.MAX_VALUE appear negative in
     * Java.
     */
    @ProtoField(tag = 3, type = Message.Datatype.UINT64)
    public final Long faq_id;

    @ProtoField(tag = 4, label = Message.Label.REPEATED, messageType = Translation.class)
    public final List<Translation> fixed_title;

    @ProtoField(tag = 5, label = Message.Label.REPEATED, messageType = ChatMsgNewFaqCategory.class)
    public final List<ChatMsgNewFaqCategory> categories;

    private ChatMsgFaqCategoryList(Builder builder) {
        this(builder.user_id, builder.shop_id, builder.faq_id, builder.fixed_title, builder.categories);
        setBuilder(builder);
    }

    /**
     * 构造函数
     */
    public ChatMsgFaqCategoryList(Long user_id,
            Long shop_id,
            Long faq_id,
            List<Translation> fixed_title,
            List<ChatMsgNewFaqCategory> categories) {
        this.user_id = user_id;
        this.shop_id = shop_id;
        this.faq_id = faq_id;
        // Both list fields go through immutableCopyOf here, so messages built by the Builder and
        // messages constructed directly get the same handling.
        this.fixed_title = immutableCopyOf(fixed_title);
        this.categories = immutableCopyOf(categories);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ChatMsgFaqCategoryList)) return false;
        ChatMsgFaqCategoryList o = (ChatMsgFaqCategoryList) other;
        return equals(user_id, o.user_id)
                && equals(shop_id, o.shop_id)
                && equals(faq_id, o.faq_id)
                && equals(fixed_title, o.fixed_title)
                && equals(categories, o.categories);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (user_id != null ? user_id.hashCode() : 0);
            result = result * 37 + (shop_id != null ? shop_id.hashCode() : 0);
            result = result * 37 + (faq_id != null ? faq_id.hashCode() : 0);
            // A null list adds 1 while a null scalar adds 0, so the two kinds of missing field
            // feed different values into the fold.
            result = result * 37 + (fixed_title != null ? fixed_title.hashCode() : 1);
            result = result * 37 + (categories != null ? categories.hashCode() : 1);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<ChatMsgFaqCategoryList> {

        public Long user_id;
        public Long shop_id;
        public Long faq_id;
        public List<Translation> fixed_title;
        public List<ChatMsgNewFaqCategory> categories;

        public Builder() {
            super();
        }

        /**
         * A null message returns early, leaving every field null.
         */
        public Builder(ChatMsgFaqCategoryList message) {
            super(message);
            if (message == null) return;
            this.user_id = message.user_id;
            this.shop_id = message.shop_id;
            this.faq_id = message.faq_id;
            this.fixed_title = copyOf(message.fixed_title);
            this.categories = copyOf(message.categories);
        }

        public Builder user_id(Long user_id) {
            this.user_id = user_id;
            return this;
        }

        public Builder shop_id(Long shop_id) {
            this.shop_id = shop_id;
            return this;
        }

        public Builder faq_id(Long faq_id) {
            this.faq_id = faq_id;
            return this;
        }

        public Builder fixed_title(List<Translation> fixed_title) {
            // The two list setters are the only setters here that inspect their argument: they
            // pass it through checkForNulls before storing it.
            this.fixed_title = checkForNulls(fixed_title);
            return this;
        }

        public Builder categories(List<ChatMsgNewFaqCategory> categories) {
            this.categories = checkForNulls(categories);
            return this;
        }

        @Override
        public ChatMsgFaqCategoryList build() {
            return new ChatMsgFaqCategoryList(this);
        }
    }
}
