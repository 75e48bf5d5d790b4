/*
 * Immutable Wire message with two int64 ids, a uint64 type_id, a repeated Translation list and a
 * uint64 faq_id, on tags 1 to 5. As with the other messages, build() goes through the Builder
 * constructor to the field constructor and then setBuilder. equals compares all five fields in tag
 * order, and hashCode folds them with multiplier 37 and caches the result.
 */
package com.dalveren.protocol.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class ChatMsgFaqTypeChoice extends Message {

    public static final Long DEFAULT_USER_ID = 0L;
    public static final Long DEFAULT_SHOP_ID = 0L;
    public static final Long DEFAULT_TYPE_ID = 0L;
    public static final List<Translation> DEFAULT_TEXT = Collections.emptyList();
    public static final Long DEFAULT_FAQ_ID = 0L;

    public static final long serialVersionUID = 0L;

    @ProtoField(tag = 1, type = Message.Datatype.INT64)
    public final Long user_id;

    @ProtoField(tag = 2, type = Message.Datatype.INT64)
    public final Long shop_id;

    /**
     * This field is uint64 on the wire but held in a signed Long, so values above Long.MAX_VALUE
     * read back as negative numbers; faq_id behaves the same way.
     */
    @ProtoField(tag = 3, type = Message.Datatype.UINT64)
    public final Long type_id;

    @ProtoField(tag = 4, label = com.squareup.wire.Message.Label.REPEATED, messageType = Translation.class)
    public final List<Translation> text;

    @ProtoField(tag = 5, type = Message.Datatype.UINT64)
    public final Long faq_id;

    public ChatMsgFaqTypeChoice(Builder builder) {
        this(builder.user_id, builder.shop_id, builder.type_id, builder.text, builder.faq_id);
        setBuilder(builder);
    }

    /**
     * The three ids and faq_id are stored exactly as given, null included; only the list passes
     * through immutableCopyOf.
     */
    public ChatMsgFaqTypeChoice(Long user_id, Long shop_id, Long type_id, List<Translation> text, Long faq_id) {
        this.user_id = user_id;
        this.shop_id = shop_id;
        this.type_id = type_id;
        this.text = immutableCopyOf(text);
        this.faq_id = faq_id;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof ChatMsgFaqTypeChoice)) return false;
        ChatMsgFaqTypeChoice o = (ChatMsgFaqTypeChoice) obj;
        return equals(user_id, o.user_id)
                && equals(shop_id, o.shop_id)
                && equals(type_id, o.type_id)
                && equals(text, o.text)
                && equals(faq_id, o.faq_id);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        // Fields are folded in tag order, multiplying by 37 at each step; a null id adds 0, but a
        // null list adds 1. Example: user_id 2 and shop_id 3 with everything else null gives 2,
        // then 2*37+3 = 77, then 77*37 = 2849, then 2849*37+1 = 105414, then 105414*37 = 3900318.
        // That value is cached unless it is 0.
        if (result == 0) {
            result = user_id != null ? user_id.hashCode() : 0;
            result = result * 37 + (shop_id != null ? shop_id.hashCode() : 0);
            result = result * 37 + (type_id != null ? type_id.hashCode() : 0);
            result = result * 37 + (text != null ? text.hashCode() : 1);
            result = result * 37 + (faq_id != null ? faq_id.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<ChatMsgFaqTypeChoice> {
        
        public Long user_id;
        public Long shop_id;
        public Long type_id;
        public List<Translation> text;
        public Long faq_id;

        public Builder() {
            super();
        }

        /**
         * A null message leaves every builder field null. The ids are taken as they are, and only
         * the list goes through copyOf.
         */
        public Builder(ChatMsgFaqTypeChoice message) {
            super(message);
            if (message == null) return;
            this.user_id = message.user_id;
            this.shop_id = message.shop_id;
            this.type_id = message.type_id;
            this.text = copyOf(message.text);
            this.faq_id = message.faq_id;
        }

        public Builder user_id(Long user_id) {
            this.user_id = user_id;
            return this;
        }
        
        public Builder shop_id(Long shop_id) {
            this.shop_id = shop_id;
            return this;
        }
        
        public Builder type_id(Long type_id) {
            this.type_id = type_id;
            return this;
        }

        public Builder text(List<Translation> text) {
            this.text = checkForNulls(text);
            return this;
        }
        
        public Builder faq_id(Long faq_id) {
            this.faq_id = faq_id;
            return this;
        }

        @Override
        public ChatMsgFaqTypeChoice build() {
            return new ChatMsgFaqTypeChoice(this);
        }
    }
}
