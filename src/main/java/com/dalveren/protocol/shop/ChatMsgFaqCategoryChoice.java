/*
 * Immutable protobuf message recording a FAQ category choice: user, shop, FAQ and category ids
 * plus a text string. Values go from the Builder's public fields through build() into the private
 * constructor, which delegates to the public five-argument constructor and then calls setBuilder.
 * equals compares all five fields. hashCode folds them in declaration order with multiplier 37 and
 * caches the result in the inherited field.
 */
package com.dalveren.protocol.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class ChatMsgFaqCategoryChoice extends Message {

    /**
     * None of these defaults is applied by the constructors, so a field that is never set stays
     * null.
     */
    public static final Long DEFAULT_USER_ID = 0L;
    public static final Long DEFAULT_SHOP_ID = 0L;
    public static final Long DEFAULT_FAQ_ID = 0L;
    public static final Long DEFAULT_CATEGORY_ID = 0L;
    public static final String DEFAULT_TEXT = "";
    public static final long serialVersionUID = 0;

    @ProtoField(tag = 1, type = Message.Datatype.INT64)
    public final Long user_id;

    @ProtoField(tag = 2, type = Message.Datatype.INT64)
    public final Long shop_id;

    /**
     * UINT64 values are held in a signed Long, so an id above Long.MAX_VALUE reads back as a
     * negative number in Java.
     */
    @ProtoField(tag = 3, type = Message.Datatype.UINT64)
    public final Long faq_id;

    @ProtoField(tag = 4, type = Message.Datatype.UINT64)
    public final Long category_id;

    @ProtoField(tag = 5, type = Message.Datatype.STRING)
    public final String text;

    private ChatMsgFaqCategoryChoice(Builder builder) {
        this(builder.user_id, builder.shop_id, builder.faq_id, builder.category_id, builder.text);
        setBuilder(builder);
    }

    /**
     * 构造函数
     */
    public ChatMsgFaqCategoryChoice(Long user_id, Long shop_id, Long faq_id, Long category_id, String text) {
        this.user_id = user_id;
        this.shop_id = shop_id;
        this.faq_id = faq_id;
        this.category_id = category_id;
        this.text = text;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ChatMsgFaqCategoryChoice)) return false;
        ChatMsgFaqCategoryChoice o = (ChatMsgFaqCategoryChoice) other;
        return equals(user_id, o.user_id)
                && equals(shop_id, o.shop_id)
                && equals(faq_id, o.faq_id)
                && equals(category_id, o.category_id)
                && equals(text, o.text);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // Example with user_id 1, shop_id 2 and the rest null: the fold gives 1, then 39,
            // 1443, 53391 and finally 1975467.
            result = (user_id != null ? user_id.hashCode() : 0);
            result = result * 37 + (shop_id != null ? shop_id.hashCode() : 0);
            result = result * 37 + (faq_id != null ? faq_id.hashCode() : 0);
            result = result * 37 + (category_id != null ? category_id.hashCode() : 0);
            result = result * 37 + (text != null ? text.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<ChatMsgFaqCategoryChoice> {

        public Long user_id;
        public Long shop_id;
        public Long faq_id;
        public Long category_id;
        public String text;

        public Builder() {
            super();
        }

        /**
         * Copies each field of an existing message so it can be edited and rebuilt; a null message
         * returns early and leaves every field null.
         */
        public Builder(ChatMsgFaqCategoryChoice message) {
            super(message);
            if (message == null) return;
            this.user_id = message.user_id;
            this.shop_id = message.shop_id;
            this.faq_id = message.faq_id;
            this.category_id = message.category_id;
            this.text = message.text;
        }

        /**
         * Each setter stores the value as given, null included, and returns this for chaining.
         */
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

        public Builder category_id(Long category_id) {
            this.category_id = category_id;
            return this;
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        /**
         * Nothing is validated here, so any field may still be null in the built message.
         */
        @Override
        public ChatMsgFaqCategoryChoice build() {
            return new ChatMsgFaqCategoryChoice(this);
        }
    }
}
